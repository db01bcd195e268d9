/*
 * Dagger binding that builds and fills a TweetFragment. attach resolves the AppData binding and
 * the members binding for DaggerFragment, and get and injectMembers then use both, so attach must
 * run first or the two fields are still null.
 */
package com.zenterex.android.phone.fragments;

import com.zenterex.android.phone.AppData;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TweetFragment$$InjectAdapter extends Binding<TweetFragment> {
	private Binding<AppData> mAppData;
	private Binding<DaggerFragment> supertypeBinding;

	public TweetFragment$$InjectAdapter() {
		super("com.zenterex.android.phone.fragments.TweetFragment", "members/com.zenterex.android.phone.fragments.TweetFragment", false, TweetFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		mAppData = (Binding<AppData>) linker.requestBinding("com.zenterex.android.phone.AppData", TweetFragment.class, getClass().getClassLoader());
		supertypeBinding = (Binding<DaggerFragment>) linker.requestBinding("members/com.zenterex.android.phone.fragments.DaggerFragment", TweetFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> dependencies) {
		dependencies.add(mAppData);
		dependencies.add(supertypeBinding);
	}

	@Override
	public TweetFragment get() {
		TweetFragment member = new TweetFragment();
		injectMembers(member);
		return member;
	}

	@Override
	public void injectMembers(TweetFragment member) {
		// Sets this class's own field first, then passes the same instance to the DaggerFragment
		// binding for the fields declared there.
		member.mAppData = mAppData.get();
		supertypeBinding.injectMembers(member);
	}

}
