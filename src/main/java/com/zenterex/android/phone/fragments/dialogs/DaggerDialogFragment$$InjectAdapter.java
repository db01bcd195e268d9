/*
 * Gives Dagger a way to create a DaggerDialogFragment and fill its analytics field. attach must
 * run first: it asks the linker for the AnalyticHelper binding by its class name. getDependencies
 * then reports that binding, and get or injectMembers pull the instance from it.
 */
package com.zenterex.android.phone.fragments.dialogs;

import com.zenterex.android.phone.utils.AnalyticHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final  class DaggerDialogFragment$$InjectAdapter extends Binding<DaggerDialogFragment> {

  private Binding<AnalyticHelper> mAnalyticHelper;

  public DaggerDialogFragment$$InjectAdapter() {
	super( "com.zenterex.android.phone.fragments.dialogs.DaggerDialogFragment", "members/com.zenterex.android.phone.fragments.dialogs.DaggerDialogFragment", false, DaggerDialogFragment.class);
  }


  @Override public void attach(Linker linker) {

mAnalyticHelper = (Binding<AnalyticHelper>)linker.requestBinding( "com.zenterex.android.phone.utils.AnalyticHelper", DaggerDialogFragment.class, getClass().getClassLoader());

  }




  @Override public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> bindings) {
	bindings.add( mAnalyticHelper);

  }

  @Override public DaggerDialogFragment get() {
	DaggerDialogFragment result = new DaggerDialogFragment();
   injectMembers( result );

	return result;
  }

  @Override public void injectMembers( DaggerDialogFragment object) {

// Throws NullPointerException if attach has not linked the binding yet.
object.mAnalyticHelper = ( AnalyticHelper)mAnalyticHelper.get();

  }

}
