/*
 * Keeps just a FragmentContainerView reference; the root view given to the constructor is taken
 * but not stored.
 */
package com.selmetia.selmetia.databinding;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

public final class ActivityTodoBinding {

  public final FragmentContainerView fragment;

  public ActivityTodoBinding(ViewGroup rootView, FragmentContainerView fragment) {
    this.fragment = fragment;
  }

}
