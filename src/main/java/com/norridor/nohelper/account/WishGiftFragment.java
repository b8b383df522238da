/*
 * Page shown when an app has no gifts, where a logged-in user can wish for one. The arguments
 * carry the current wish count and the app id. onViewCreated asks GiftRequestCache whether this
 * user already has a wish for the app and picks the wished or unwished view through
 * updateWishViews. A logged-in click makes the button unclickable and sends a request through
 * DataLoader, and onResult or onError makes it clickable again. Code 0 with data stores the app id
 * in the cache for the user, takes the server's count and shows the wished view. A logged-out
 * click opens LoginFragment instead.
 */
package com.norridor.nohelper.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norridor.android.util2.RequestSigner;
import com.norridor.android.user.UserSession;
import com.norridor.nohelper.R;
import com.norridor.nohelper.base.BaseFragment;
import com.norridor.nohelper.loader.DataLoader;
import com.norridor.nohelper.entity.User_Request_Gift;
import com.norridor.nohelper.entity.json.GiftRequestJson;
import com.norridor.nohelper.gift.GiftRequestCache;
import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.ResultListener;
import com.norridor.nohelper.network.ErrorListener;

import java.util.HashMap;
import java.util.Map;

import net.android.common.request.JsonRequest;

/**
 * 应用礼包为空时提示许愿的界面
 *
 */
public class WishGiftFragment extends BaseFragment implements ErrorListener,
        ResultListener<GiftRequestJson> {

    private UserSession userSession;

    /**
     * 多少个人许愿了
     */
    private int wishGiftCount;

    /**
     * 礼包许愿记录的管理类
     */
    private GiftRequestCache wishGiftManager;

    /**
     * 要许愿的应用id
     */
    private int appId;

    private ImageView wishedGiftImage;
    private ImageView wishGiftImage;
    private TextView wishedNumberText;
    private TextView adviceText;
    private TextView wishGiftButton;

    public static WishGiftFragment newInstance(int wishGiftCount, int appId) {
        WishGiftFragment fragment = new WishGiftFragment();
        Bundle b = new Bundle();

        b.putInt("wishGiftCount", wishGiftCount);
        b.putInt("appId", appId);

        fragment.setArguments(b);
        return fragment;
    }


    /**
     * The auth value is computed while params holds only appId, and is then added to params.
     */
    private void requestGift() {

        DataLoader loader = DataLoader.getInstance();

        Map<String, String> params = new HashMap<String, String>();

        params.put("appId", String.valueOf(appId));

        params.put("auth", RequestSigner.signParams("", params));

        JsonRequest<GiftRequestJson> request = new JsonRequest<GiftRequestJson>(com.norridor.nohelper.api.ApiUrls.getApiHost() + "/giftRequest/nativeRequestGift/", GiftRequestJson.class,
                params);

        // This fragment is passed as both the result listener and the error listener, so onResult
        // or onError receives the answer.
        loader.load(request, true, this, this);
    }

    /**
     * 更新礼包许愿后许愿的界面
     *
     * @param isWished 是否已经许愿了
     */
    private void updateWishViews(boolean isWished) {

        // Each pair is toggled in opposite ways, so one of the two images and one of the two texts
        // shows. The button is hidden once wished.
        wishGiftImage.setVisibility(isWished ? View.GONE : View.VISIBLE);
        wishedGiftImage.setVisibility(isWished ? View.VISIBLE : View.GONE);

        adviceText.setVisibility(isWished ? View.GONE : View.VISIBLE);
        wishedNumberText.setVisibility(isWished ? View.VISIBLE : View.GONE);

        wishGiftButton.setVisibility(isWished ? View.GONE : View.VISIBLE);

        //已许愿时许愿人数至少显示为一
        if (isWished) {

            // For example, a count of 0 arriving with a wish is shown as 1.
            if (wishGiftCount <= 0) {
                wishGiftCount = 1;
            }

            wishedNumberText.setText(String.format(getString(R.string.text_app_wished_gift_number), wishGiftCount));
        }
    }

    @Override
    public void onResult(GiftRequestJson result) {

        // Made clickable first, so every answer frees the button, including a null one or one
        // arriving after the page was left.
        wishGiftButton.setClickable(true);

        // A page left before the answer has nothing to show it on.
        if (null == result || !isAdded()) {
            return;
        }

        int code = result.getCode();

        result.getMsg();

        // Code 404 shows the error toast. Codes other than 0 and 404 show nothing.
        if (0 == code) {

            // With no data, neither the cache nor the views change.
            if (null == result.getData()) {
                return;
            }

            // The wish is kept only once the server has it.
            User_Request_Gift userRequestGift = new User_Request_Gift();
            userRequestGift.setAppId(appId);

            wishGiftManager.addGift(userSession.getUserId(), userRequestGift);

            // The server's count replaces the one passed in the arguments.
            wishGiftCount = result.getData().getRequestCount();
            updateWishViews(true);

            showToast(getString(R.string.text_feedback_thank));
        } else if (404 == code) {
            showToast(getString(R.string.text_feedback_send_err));
        }
    }

    @Override
    public void onError(NetworkError error) {
        // A failed wish can be made again.
        wishGiftButton.setClickable(true);
        // getString needs an attached fragment, so the toast is shown only while isAdded is true.
        if (isAdded()) {
            showToast(getString(R.string.text_feedback_send_err));
        }
    }

    @Override
    protected boolean onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.tv_wish_gift:

                if (userSession.isLoggedIn()) {
                    // Covers a user who was logged out when the view was made and has logged in
                    // since.
                    if (null == wishGiftManager) {
                        wishGiftManager = new GiftRequestCache(getActivity(), userSession.getUserId());
                    }

                    // Blocks further clicks until onResult or onError answers.
                    wishGiftButton.setClickable(false);

                    requestGift();
                } else {
                    addFragment(LoginFragment.newInstance());
                }

                return true;

        }

        return super.onViewClicked(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userSession = UserSession.getInstance(getActivity());

        Bundle bundle = getArguments();

        // Both values are read only when wishGiftCount is present. newInstance always puts both
        // keys.
        if(bundle.containsKey("wishGiftCount")){
            wishGiftCount = bundle.getInt("wishGiftCount");
            appId = bundle.getInt("appId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_app_empty_gift, container, false);

        adviceText = (TextView) rootView.findViewById(R.id.tv_app_detail_advice);

        wishedNumberText = (TextView) rootView.findViewById(R.id.tv_app_gift_wished_number);
        // The count text is set here, and updateWishViews later decides whether it is visible.
        wishedNumberText.setText(String.format(getString(R.string.text_app_wished_gift_number), wishGiftCount));

        wishedGiftImage = (ImageView) rootView.findViewById(R.id.img_app_detail_wished_gift);
        wishGiftImage = (ImageView) rootView.findViewById(R.id.img_app_detail_wish_gift);

        wishGiftButton = (TextView) rootView.findViewById(R.id.tv_wish_gift);
        wishGiftButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The cache is dropped on destroy, and a later click creates it again.
        wishGiftManager = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean canWish = false;

        if (userSession.isLoggedIn()) {
            wishGiftManager = new GiftRequestCache(getActivity(), userSession.getUserId());

            // canWish is true when the cache already holds a wish for this app, and true shows the
            // wished view.
            canWish = wishGiftManager.hasGift(appId);
        }

        if (canWish) {
            updateWishViews(true);
        } else {
            updateWishViews(false);
        }
    }

}
