/*
 * Shared click listener for back, close and home buttons across many screens. The action code
 * chosen at construction picks which screen's handler runs, and the held activity is cast to that
 * screen's class. The code and activity must match, since a mismatch throws ClassCastException at
 * click time rather than at construction.
 */
package com.dalveren.topup.screens;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class ScreenClickListener implements View.OnClickListener {
    public final int action;
    public final AppCompatActivity screen;

    public ScreenClickListener(AppCompatActivity screen, int action) {
        this.screen = screen;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 8 call static handlers with the activity as an argument, and 9 and 10 call
        // instance methods. Any other code, such as 11 or -1, is treated as the
        // purchase-confirmation screen's home button.
        switch (action){
            case 0:
                AddMoney.closeOnClick((AddMoney) screen,view);
                break;
            case 1:
                AllBanksActivity.closeOnClick((AllBanksActivity) screen,view);
                break;
            case 2:
                ChatActivity.closeOnClick((ChatActivity) screen,view);
                break;
            case 3:
                CompanyActivity.closeOnClick((CompanyActivity) screen,view);
                break;
            case 4:
                Complain.closeOnClick((Complain) screen,view);
                break;
            case 5:
                History.closeOnClick((History) screen,view);
                break;
            case 6:
                InstallmentsActivity.closeOnClick((InstallmentsActivity) screen,view);
                break;
            case 7:
                LoanRecordsActivity.closeOnClick((LoanRecordsActivity) screen,view);
                break;
            case 8:
                NotificationActivity.closeOnClick((NotificationActivity) screen,view);
                break;

            case 9:
                ((PinTransferActivity) screen).closeOnClick(view);
                break;
            case 10:
                ((PromoActivity) screen).closeOnClick(view);
                break;
            default:
                ((PurchaseConfirmActivity) screen).goHomeOnClick(view);
        }
    }
}
