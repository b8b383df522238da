/*
 * Handles both buttons of the delete-account confirmation dialog built by
 * LoginFragment.confirmDeleteAccount. Any click closes the dialog, but only the positive action
 * deletes anything. It does so by reaching into the fragment's package-private fields: it clears
 * the form if it shows the deleted name, drops the current account if it is the one removed, and
 * removes the account from the manager, the shared list and both adapters.
 */
package com.norridor.nohelper.account;

import android.view.View;

import com.norridor.nohelper.R;
import com.norridor.nohelper.dialog.ContentDialogFragment;

import net.quavavel.android.account.UserAccount;
import net.quavavel.android.account.UserAccountManager;

class DeleteAccountClickListener implements View.OnClickListener {

    final LoginFragment fragment;
    final ContentDialogFragment dialog;
    final String accountName;
    final UserAccount account;

    DeleteAccountClickListener(LoginFragment fragment, ContentDialogFragment dialog, String accountName, UserAccount account) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.accountName = accountName;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        // Dismissing with state loss allowed closes the dialog even after the fragment state was
        // saved. It runs before the id check, so the negative button needs no branch of its own.
        dialog.dismissAllowingStateLoss();
        if (v.getId() == R.id.tv_dialog_content_action_positive) {
            if (accountName.equals(fragment.accountInput.getText().toString().trim())) {
                fragment.passwordInput.setText("");
                fragment.accountInput.setText("");
            }
            UserAccount currentAccount = UserAccountManager.getInstance(fragment.getActivity()).getCurrentAccount();
            if (  currentAccount != null && accountName.equals(currentAccount.getAccount())){
                UserAccountManager.getInstance(fragment.getActivity()).setCurrentAccount(null);
            }
            UserAccountManager.getInstance(fragment.getActivity()).removeAccount(account);
            fragment.accounts.remove(account);
            fragment.accountAdapter.removeItem(account);
            fragment.accountAdapter.notifyDataSetChanged();
            fragment.popupAdapter.removeItem(account);
            fragment.popupAdapter.notifyDataSetChanged();

        }
    }

}
