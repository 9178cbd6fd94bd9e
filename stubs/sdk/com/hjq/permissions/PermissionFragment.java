// Part of the XXPermissions stand-in (see XXPermissions.java): a headless fragment that asks the
// system for the permissions once and sorts the answer into granted, denied and "do not ask again".
package com.hjq.permissions;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class PermissionFragment extends Fragment {

    private List<String> permissions = new ArrayList<>();
    private OnPermissionCallback callback;
    private boolean launched;
    private ActivityResultLauncher<String[]> launcher;

    static void start(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!launched) {
            launched = true;
            LinkedHashSet<String> names = new LinkedHashSet<>();
            for (String permission : permissions) names.add(XXPermissions.systemName(permission));
            // Every permission goes through this one runtime request, even special ones such as
            // MANAGE_EXTERNAL_STORAGE or SYSTEM_ALERT_WINDOW. The library sends those to their
            // settings pages instead; here the system does not grant them.
            launcher.launch(names.toArray(new String[0]));
        }
    }

    private void onResult(Map<String, Boolean> results) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean doNotAskAgain = false;
        for (String permission : permissions) {
            String name = XXPermissions.systemName(permission);
            if (Boolean.TRUE.equals(results.get(name))) {
                granted.add(permission);
            } else {
                denied.add(permission);
                doNotAskAgain |= !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), name);
            }
        }
        OnPermissionCallback call = callback;
        callback = null;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (call == null) return;
        if (denied.isEmpty()) {
            call.onGranted(granted, true);
            return;
        }
        call.onDenied(denied, doNotAskAgain);
        if (!granted.isEmpty()) call.onGranted(granted, false);
    }
}
