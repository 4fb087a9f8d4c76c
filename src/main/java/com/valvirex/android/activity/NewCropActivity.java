package com.valvirex.android.activity;

/**
 * The crop screen the device pictures are cut on; it works as CropActivity does.
 */
public class NewCropActivity extends CropActivity {
}
