/*
 * Stand-in for the Marmalade engine's loader activity, which the engine ships and which is not
 * available here. It only gives the members that this project calls; it loads no native code.
 */
package com.cytelor.marmalade;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class LoaderActivity extends Activity {
    public static LoaderActivity m_Activity;
    public FrameLayout m_FrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_Activity = this;
        m_FrameLayout = new FrameLayout(this);
        setContentView(m_FrameLayout);
    }
}
