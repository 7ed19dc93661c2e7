package com.belletra.jsbc.view2d.about;

import com.belletra.jsbc.main.BaseActivity;

// Started by class only; the screen's content is not part of this code.
public class About extends BaseActivity {
}
