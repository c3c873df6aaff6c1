/*
 * Shows a single image given by address and closes the hosting activity when it is tapped.
 * onCreateView reads the address from the fragment arguments, has Glide download it to a local
 * File, and then has Luban compress that file into the external cache directory. Only the
 * compressed file's success callback hands it to LargeImageView, so if the compression fails the
 * view stays empty.
 */
package com.xb.op.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;
import com.xb.op.R;
import com.xb.op.base.BaseFragment;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PreviewFragment extends BaseFragment {

    LargeImageView preview;
    private String imgUrl;

    public PreviewFragment() {
    }

    public PreviewFragment(String imgUrl) {
        // Kept in the arguments, so a fragment the system recreates still has its image.
        Bundle arguments = new Bundle();
        arguments.putString("imgUrl", imgUrl);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs arguments, either from the one-argument constructor or restored by the system; the
        // empty constructor sets none itself.
        imgUrl = getArguments().getString("imgUrl");
        View view = inflater.inflate(R.layout.fragment_preview, container, false) ;
        preview = (LargeImageView) view.findViewById(R.id.preview) ;
        Glide.with(this).asFile().load(imgUrl).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                // Runs after the download finishes. ignoreBy sets the size limit below which Luban
                // skips compression, and of the three callbacks only onSuccess acts.
                Luban.with(getContext()).load(resource).ignoreBy(1000).setTargetDir(getContext().getExternalCacheDir().getPath()).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        preview.setImage(new FileBitmapDecoderFactory(file));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
            }
        });

        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image finishes the whole activity, not only this fragment.
                getActivity().finish();
            }
        });
        return view ;
    }


}
