/*
 * Offers one recommended app for download in a dialog, taking the app's OuwanInfo from
 * InstalledGameCache when the fragment is created. onCreateView fills the icon, bracketed name and
 * size from that info. onClick handles the install and reject buttons, and both dismiss the dialog
 * first. Opening the dialog and each install click are sent to TCAgent, and any Throwable from
 * tracking is swallowed so it cannot break the dialog.
 */
package com.norridor.nohelper.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norridor.nohelper.R;
import com.norridor.nohelper.entity.OuwanInfo;
import com.norridor.nohelper.gift.InstalledGameCache;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐应用下载的对话框
 */
public class RecommendDialogFragment extends TransparentDialogFragment implements
        View.OnClickListener {
    private ImageView iconView;
    private TextView nameView;
    private TextView sizeView;
    private TextView installButton;
    private TextView rejectButton;
    private OuwanInfo info;

    public static RecommendDialogFragment newInstance() {
        return new RecommendDialogFragment();
    }

    private void trackDownloadClick(OuwanInfo oi) {
        try {
            // The event carries one property: the app name under the download label.
            Map<String, String> properties = new HashMap<>(1);
            properties.put("偶玩下载", oi.getAppName());
            TCAgent.onEvent(getActivity(), getString(R.string.id_ouwan), getString(R.string.label_ouwan_click), properties);
        } catch (Throwable ignored) {
        }
    }

    private void trackDialogOpen() {
        try {
            TCAgent.onEvent(getActivity(), getString(R.string.id_ouwan), getString(R.string.label_ouwan_dialog_open));
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ouwan_install:
                // State-loss dismissal lets the click close the dialog even after the activity has
                // saved its state.
                dismissAllowingStateLoss();
                if (info != null) {
                    // The info's status is refreshed against the current activity before
                    // handleOnClick runs, and only then is the click tracked.
                    info.initAppInfoStatus(getActivity());
                    info.handleOnClick();
                    trackDownloadClick(info);
                }
                break;
            case R.id.tv_ouwan_reject:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InstalledGameCache cache = InstalledGameCache.getInstance(getActivity());
        // May be null; the views then keep their layout defaults and install only dismisses.
        info = cache.getOuwanInfo();
        trackDialogOpen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialogfragment_recommend, container, false);

        iconView = (ImageView) contentView.findViewById(R.id.img_ic_ouwan);
        nameView = (TextView) contentView.findViewById(R.id.tv_ouwan_name);

        sizeView = (TextView) contentView.findViewById(R.id.tv_ouwan_size);

        installButton = (TextView) contentView.findViewById(R.id.tv_ouwan_install);
        rejectButton = (TextView) contentView.findViewById(R.id.tv_ouwan_reject);

        if (info != null) {
            ImageLoader.getInstance().displayImage(info.getAppIcon(), iconView);
            // Example: an app name Foo shows as [Foo].
            nameView.setText("[" + info.getAppName() + "]");
            sizeView.setText(info.getApkSizeStr());
        }
        installButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        return contentView;
    }
}
