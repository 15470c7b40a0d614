/*
 * An empty activity that adds nothing to the platform Activity.
 */
package com.pelbenex.insave.ui.activity;

import android.app.Activity;

public class LandingActivity extends Activity {}
