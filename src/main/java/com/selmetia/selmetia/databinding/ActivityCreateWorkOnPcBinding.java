/*
 * Binds the one-button layout activity_create_work_on_pc: inflate creates the view tree,
 * optionally adds it to a parent, and hands it to bind, which looks up btn_back and wraps both in
 * an instance.
 */
package com.selmetia.selmetia.databinding;

import com.selmetia.selmetia.R;
import androidx.core.math.MathUtils;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public final class ActivityCreateWorkOnPcBinding {
  /**
   * The layout root, returned by getRoot().
   */
  @NonNull
  private final View root;

    public final Button btnBack;

    public ActivityCreateWorkOnPcBinding(ViewGroup rootView, Button btnBack) {
        this.root = rootView;
        this.btnBack = btnBack;
    }

  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCreateWorkOnPcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateWorkOnPcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false still gives the root layout params from parent; when
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_create_work_on_pc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views of activity_create_work_on_pc; throws NullPointerException naming the first one missing.
   */
  @NonNull
  public static ActivityCreateWorkOnPcBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out to the shared throw below with id still
    // set to btn_back.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = (Button) MathUtils.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }
      // The cast needs the layout root to be a ViewGroup, else ClassCastException.
      return new ActivityCreateWorkOnPcBinding((ViewGroup) rootView, btnBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
