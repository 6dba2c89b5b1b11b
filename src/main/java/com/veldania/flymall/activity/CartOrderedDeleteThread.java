/*
 * Background thread that deletes, through CartService, the cart entries named by the check
 * activity's string cart ids.
 */
package com.veldania.flymall.activity;

import com.veldania.flymall.db.CartService;

import java.util.ArrayList;
import java.util.List;

final class CartOrderedDeleteThread extends Thread {

    CartOrderedDeleteThread(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        List<Long> cartIds = new ArrayList();
        for (String id : activity.cartIds) {
            try {
                // Ids that fail to parse as a long are skipped, so one bad entry does not stop the
                // rest being deleted.
                cartIds.add(Long.valueOf(id));
            }catch(Exception exception) {
            }
        }

        if (cartIds.size() > 0) {
            CartService.deleteCartIds(cartIds);
        }
    }

    final CheckActivity activity;
}
