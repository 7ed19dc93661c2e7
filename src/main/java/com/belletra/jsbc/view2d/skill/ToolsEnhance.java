package com.belletra.jsbc.view2d.skill;

import com.belletra.jsbc.main.BaseActivity;

// Started by class only; the screen's content is not part of this code.
public class ToolsEnhance extends BaseActivity {
}
