/*
 * Shows one image loaded from a URL and reports taps on it as the fragment's position. newInstance
 * sets fields on the instance instead of arguments, so the url, position, layout and listener
 * exist only on the instance it returns. onCreate takes the shared ImageLoader, onCreateView
 * inflates the given layout, finds R.id.image and starts loading into it, and the destroy
 * callbacks drop the view, listener and loader references.
 */
package com.norridor.nohelper.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norridor.nohelper.R;

public class ImageFragment extends Fragment implements View.OnClickListener {

    private ImageLoader imageLoader;
    private String imageUrl;
    private ImageView imageView;
    private int position;
    private ItemClickListener listener;
    private int layoutId;
    public static Fragment newInstance(String url, int position, int layoutId, ItemClickListener listener) {
        ImageFragment fragment = new ImageFragment();
        fragment.imageUrl = url;
        fragment.position = position;
        fragment.layoutId = layoutId;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Null when none was passed or after onDestroy cleared it; the click is then ignored.
        if(listener!=null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View container_item = null;
        // Any failure, such as a layout with no ImageView under R.id.image, is caught and the
        // fragment returns no view instead of throwing.
        try {
            container_item = inflater.inflate(layoutId, null);
            imageView = (ImageView) container_item.findViewById(R.id.image);
            imageView.setOnClickListener(this);
            imageLoader.displayImage(imageUrl, imageView);
        } catch (Exception e) {
            container_item = null;
        }
        return container_item;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the listener stops the old view from pointing back to this fragment.
        if (imageView != null) {
            imageView.setOnClickListener(null);
        }
        imageView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            imageUrl = null;
            imageLoader = null;
            listener = null;
        } catch (Throwable throwable) {
        }
    }
}
