package com.norvevo.sandp;

import android.app.Fragment;

/**
 * The fragment Aboutclass and PhotosFragment place in their containers.
 */
public class MainFragment extends Fragment {
}
