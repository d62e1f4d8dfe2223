/*
 * Turns a click on a home-grid TransportOption into navigation on the owning BaseHomeFragment. The
 * option's getIconTint() value picks the action, and for some values getTextColor() or the owner's
 * appId and nfcEnabled fields narrow it further; values the switch does not name do nothing.
 */
package app.bus.ui;

import com.ixrivik.objects.TransportOption;

import app.adapter.TransportAdapter;
import app.helpers.AppHelper;

class ActionEventHandler implements
        TransportAdapter.ItemClickListener {
    private final BaseHomeFragment owner;

    ActionEventHandler(BaseHomeFragment owner) {
        this.owner = owner;

    }

    @Override
    public void onItemClick(Object item, int index) {
        // The adapter must pass TransportOption items here; any other type fails this cast.
        TransportOption option = (TransportOption) item;
        switch (option.getIconTint()) {
            case 1:
                owner.openTransportSelect();
                break;
            case 2:
                // For cases 2 and 3, only getTextColor() values 0 and 1 lead anywhere; any other
                // value falls through to break.
                if (option.getTextColor() == 0) {
                    owner.openListTypeOne();
                } else if (option.getTextColor() == 1) {
                    owner.openListTypeTwo();
                }
                break;
            case 3:
                if (option.getTextColor() == 0) {
                    // With text color 0, appId 4 opens the start screen where every other appId
                    // opens the browser.
                    if (owner.appId != 4) {
                        owner.openBrowser();
                    } else {
                        owner.openStartScreen();
                    }

                } else if (option.getTextColor() == 1) {
                    owner.openListTypeThree();
                }
                break;
            case 4:
                owner.openNews();
                break;
            case 5:
                owner.openListTypeFive();
                break;
            case 6:
                owner.showRemovePublicityDialog();
                break;
            case 7:
                // appId 2 opens the reader directly, appId 1 first checks nfcEnabled and otherwise
                // shows the NFC dialog, and other appIds do nothing.
                if (owner.appId == 2) {
                    owner.openCardReader();
                } else if (owner.appId == 1) {
                    if (owner.nfcEnabled) {
                        owner.openCardReader();
                    } else {
                        AppHelper helper =
                                new AppHelper(owner.getActivity());
                        helper.showNfcDialog();
                    }
                }
                break;
            case 8:
                owner.openSettings();
                break;

            default:
                break;
        }
    }
}
