package com.mylhyl.acp;

import java.util.List;

/**
 * Stand-in for com.mylhyl.acp's AcpListener (see Acp).
 */
public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
