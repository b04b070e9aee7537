/*
 * Inflates the photo layout and hands the url argument to ShowImageUtils, which loads it into the
 * image view each time the view is created.
 */
package com.example.totomohiro.hnstudy.ui.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.glide.ShowImageUtils;

/**
 * One page of ShowImageActivity: the picture at the "url" argument, full screen. A tap closes the
 * viewer.
 */
public class PhotoFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        ImageView ivPhoto = view.findViewById(R.id.iv_photo);
        // Without arguments, the url is null and is passed on as such.
        String url = getArguments() != null ? getArguments().getString("url") : null;
        ShowImageUtils.showUrlImageView(requireActivity(), url, ivPhoto);
        // Finishes the host activity, so one tap closes every page of the viewer at once.
        ivPhoto.setOnClickListener(v -> requireActivity().finish());
        return view;
    }
}
