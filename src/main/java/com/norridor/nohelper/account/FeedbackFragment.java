/*
 * Lets the user pick a feedback type from a radio group, write a comment and send both through a
 * FeedbackTask run on AsyncExecutor, with this fragment as the task's Callback. An optional
 * keyword argument prefills the comment. sendFeedback checks the input and the network, disables
 * the send button and starts the task. onResult or onStatus later reports back with a toast, and
 * onResult re-enables the button and on success moves away from the screen.
 */
package com.norridor.nohelper.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.norridor.android.callback.Callback;
import com.norridor.nohelper.R;
import com.norridor.nohelper.base.BaseFragment;
import com.norridor.nohelper.request.FeedbackTask;
import com.tendcloud.tenddata.TCAgent;

import net.android.common.util.KeyboardUtils;
import net.kit.android.base.core.network.NetworkUtils;
import net.b.a.a.a.task.AsyncExecutor;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener, Callback<Boolean>
{
    private RadioGroup typeGroup;
    private EditText commentInput;
    private View sendButton;

    /**
     * Set only from the arguments built by newInstanceWithKeyword; it decides both the prefilled
     * text and where onResult navigates after a successful send.
     */
    private String keyword;

    public static FeedbackFragment newInstance()
    {
        return new FeedbackFragment();
    }

    public static FeedbackFragment newInstanceWithKeyword(String keyword)
    {
        // The keyword is stored under "keyword", the key onCreate reads back. A null keyword
        // behaves like no keyword, because the later checks use TextUtils.isEmpty.
        FeedbackFragment instance=new FeedbackFragment();
        Bundle bundle=new Bundle();
        bundle.putString("keyword",keyword);
        instance.setArguments(bundle);
        return instance;
    }

    public FeedbackFragment()
    {
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The mode set here holds while the fragment is attached; onDetach sets a different mode
        // when the fragment leaves.
        setSoftInputMode(19);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if (bundle!=null&&bundle.containsKey("keyword"))
        {
            keyword=bundle.getString("keyword");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu hides any items the host has added while this screen shows; this runs
        // because onViewCreated turns on setHasOptionsMenu.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root=inflater.inflate(R.layout.fragment_feedback, container, false);
        typeGroup=(RadioGroup)root.findViewById(R.id.rg_type);
        commentInput=(EditText)root.findViewById(R.id.edt_shortcomment);
        if (!TextUtils.isEmpty(keyword))
        {
            commentInput.setText("求礼包："+keyword);
        }
        sendButton=root.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        setTitleRes(R.string.title_feedback);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        setSoftInputMode(48);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The null checks cover the case where onCreateView never ran. Removing the click listener
        // stops the old button from calling back into this fragment.
        if (commentInput!=null)
        {
            KeyboardUtils.hideKeyboard(getActivity(), commentInput);
        }
        if (sendButton!=null)
        {
            sendButton.setOnClickListener(null);
        }
    }

    @Override
    public void onResult(Boolean results)
    {
        try
        {
            // The button is re-enabled first so the user can retry even when a later step throws.
            // Every Throwable is swallowed, including the unboxing error a null result would
            // raise.
            if (sendButton!=null)
            {
                sendButton.setEnabled(true);
            }
            if (results)
            {
                showToast(getString(R.string.text_feedback_thank));
                // A keyword sends the user to the "search" tab; without one the screen goes back.
                if (!TextUtils.isEmpty(keyword))
                {
                    switchTab("search",true);
                }else
                    goBack();
                hideKeyboard();
                trackSendSuccess();
            }else
            {
                showToast(getString(R.string.text_feedback_send_err));
                trackSendFailed();
            }
        }catch(Throwable e)
        {

        }
    }

    @Override
    public void onStatus(int results)
    {
        try
        {
            showToast(getString(R.string.text_feedback_send_err));
        }catch(Exception e)
        {

        }
    }

    @Override
    protected boolean onViewClicked(View view)
    {
        try
        {
            // Only the send button is consumed here. Other views, and clicks where sending throws,
            // fall through to the base class.
            switch(view.getId())
            {
                case R.id.btn_send:sendFeedback();return true;
            }
        }catch(Exception e)
        {

        }
        return super.onViewClicked(view);
    }

    public void sendFeedback()
    {
        try
        {
            // Empty text shows a toast and refocuses the field without contacting the network.
            if (commentInput.getText()==null||TextUtils.isEmpty(commentInput.getText().toString()))
            {
                showToast(getString(R.string.text_feedback_empty));
                commentInput.requestFocus();
                return;
            }
            hideKeyboard();
            if (!NetworkUtils.isNetworkAvailable(getActivity()))
            {
                showToast(getString(R.string.text_feedback_net_err));
                return;
            }
            // The type is the checked button's position among all of the group's children; for
            // example, checking the second child gives 1. With nothing checked the id is -1, the
            // lookup finds no view and the index becomes -1.
            int checked=typeGroup.getCheckedRadioButtonId();
            int type=typeGroup.indexOfChild(typeGroup.findViewById(checked));
            String feedback=commentInput.getText().toString();
            if (sendButton!=null)
            {
                // The button stays disabled until onResult runs, so repeated taps cannot start
                // several tasks.
                sendButton.setEnabled(false);
            }
            AsyncExecutor.execute(new FeedbackTask(getActivity(), type, feedback, this));
        }catch(Throwable e)
        {

        }
    }

    private void hideKeyboard()
    {
        if (commentInput!=null)
        {
            KeyboardUtils.hideKeyboard(getActivity(), commentInput);
        }
    }

    /**
     * Reports the outcome to TCAgent under the feedback event id. Failures of the analytics call
     * are ignored so they never reach the send flow.
     */
    private void trackSendSuccess()
    {
        try
        {
            Activity context=getActivity();
            TCAgent.onEvent(context, getString(R.string.id_feedback), getString(R.string.label_feedback_success));

        }catch(Throwable e)
        {

        }
    }

    private void trackSendFailed()
    {
        try
        {
            Activity context=getActivity();
            TCAgent.onEvent(context, getString(R.string.id_feedback), getString(R.string.label_feedback_failed));

        }catch(Throwable e)
        {

        }
    }
}
