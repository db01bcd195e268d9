package com.zenterex.android.phone.fragments.helpers;

import android.app.Fragment;
import android.os.Bundle;

import com.zenterex.android.phone.pojo.ss4.NotificationsDataObject;

/**
 * This class is for helping to hold the notifications data when screen orientation changes
 */

public class DataFragment extends Fragment {

    /**
     * Kept across orientation changes because the instance is retained. It is never written to a
     * Bundle, so it is lost if the process is killed.
     */
    private NotificationsDataObject data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // retain this fragment
        setRetainInstance(true);
    }

    public void setData(NotificationsDataObject data) {
        this.data = data;
    }

    public NotificationsDataObject getData() {
        return data;
    }
}
