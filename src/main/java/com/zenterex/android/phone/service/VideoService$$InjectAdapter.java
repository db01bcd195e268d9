/*
 * Dagger binding for VideoService: attach asks the linker for the Gson and AnalyticHelper
 * bindings, getDependencies reports both as members-injection dependencies, and injectMembers
 * copies their current values into the service's package-visible fields. attach must run before
 * get or injectMembers, since both binding fields stay null until then.
 */
package com.zenterex.android.phone.service;

import com.google.gson.Gson;
import com.zenterex.android.phone.utils.AnalyticHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that injects the fields of {@code VideoService}.
 */
public final class VideoService$$InjectAdapter
    extends Binding<VideoService>
{
    private Binding<Gson> mGson;
    private Binding<AnalyticHelper> mAnalyticHelper;

    public VideoService$$InjectAdapter ()
    {
        // The first key requests a provided instance and the second, prefixed with members/,
        // requests field injection only; false marks the binding as not a singleton.
        super ( "com.zenterex.android.phone.service.VideoService",
                "members/com.zenterex.android.phone.service.VideoService", false, VideoService.class );
    }


    /*** {@inheritDoc} */
    @Override
    public void attach ( Linker linker )
    {
        mGson = ( Binding< Gson > ) linker.requestBinding ( "com.google.gson.Gson", VideoService.class,
                getClass ( ).getClassLoader ( ) );
        mAnalyticHelper = ( Binding< AnalyticHelper > ) linker.requestBinding (
                "com.zenterex.android.phone.utils.AnalyticHelper", VideoService.class,
                getClass ( ).getClassLoader ( ) );
    }


    /*** {@inheritDoc} */
    @Override
    public void getDependencies ( Set< Binding< ? > > getBindings, Set< Binding< ? > > injectMembersBindings )
    {
        injectMembersBindings.add ( mGson );
        injectMembersBindings.add ( mAnalyticHelper );
    }


    /*** {@inheritDoc} */
    @Override
    public VideoService get ( )
    {
        // get builds through the no-argument constructor, so each call yields a fresh service with
        // its fields filled.
        VideoService result = new VideoService ( );
        injectMembers ( result );
        return result;
    }


    /*** {@inheritDoc} */
    @Override
    public void injectMembers ( VideoService object )
    {
        object.mGson = mGson.get ( );
        object.mAnalyticHelper = mAnalyticHelper.get ( );
    }

}
