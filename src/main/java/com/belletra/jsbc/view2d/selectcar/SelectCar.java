package com.belletra.jsbc.view2d.selectcar;

import com.belletra.jsbc.main.BaseActivity;

// Started by class only; the screen's content is not part of this code.
public class SelectCar extends BaseActivity {
}
