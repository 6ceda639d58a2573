/*
 * Recycler-based activity built on PBRecyclerActivity, declaring starta, which takes an activity,
 * request code, title and string list.
 */
package com.selmetia.selmetia.main.workbench.work.edit;

import android.app.Activity;

import com.selmetia.selmetia.base.PBRecyclerActivity;

import java.util.ArrayList;

public class ChooserActivity extends PBRecyclerActivity{
    public void starta(Activity activity, int requestCode, String title, ArrayList<String> list){
    }
}
