package com.belletra.jsbc.view2d.selectmap;

import com.belletra.jsbc.main.BaseActivity;

// Started by class only; the screen's content is not part of this code.
public class SelectMap extends BaseActivity {
}
