/*
 * Background thread that turns the checkout activity's cartIds strings into numbers and deletes
 * those cart entries through CartService in one call.
 */
package com.veldania.flymall.activity;

import com.veldania.flymall.db.CartService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class BetaCartOrderedDeleteThread extends Thread
{

    BetaCartOrderedDeleteThread(BetaCheckActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        super.run();
        List<Long> ids = new ArrayList<Long>();
        Iterator<String> iterator = activity.cartIds.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            String number = iterator.next();

           
            // Entries that do not parse are skipped, so ["3", "x", "7"] yields [3, 7].
            try {
            	 ids.add(Long.valueOf(number));
			} catch (Exception e) {
				continue;
			}
            
   
        } while (true);
        // No delete call is made when nothing parsed.
        if (ids.size() > 0)
        {
            CartService.deleteCartIds(ids);
        }
    }

    final BetaCheckActivity activity;
}
