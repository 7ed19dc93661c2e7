package com.belletra.jsbc.view2d.set;

import com.belletra.jsbc.main.BaseActivity;

// Started by class only; the screen's content is not part of this code.
public class Set extends BaseActivity {
}
