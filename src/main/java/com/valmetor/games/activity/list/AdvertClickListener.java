/*
 * Opens a detail screen chosen by the advert's type code when a banner page is tapped, and passes
 * the advert ID under the key that screen reads.
 */
package com.valmetor.games.activity.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valmetor.games.activity.GameEventDetailActivity;
import com.valmetor.games.activity.Game_Strategay_DetailActivity;
import com.valmetor.games.activity.GamesAppDetail;
import com.valmetor.games.bean.GameAdvertBean;

class AdvertClickListener implements View.OnClickListener
{
    private final GameAdvertBean advert;
    private final Context context;
    final AdvertBannerHolder owner;

    AdvertClickListener(AdvertBannerHolder owner, GameAdvertBean advert, Context context)
    {
        this.owner = owner;
        this.advert = advert;
        this.context = context;
    }

    public void onClick(View view)
    {
        // Type "5" opens the game detail under "gid", "8" opens the strategy detail under "id",
        // and "4" opens the event detail under "aid" with "isold" set to "no". Any other type does
        // nothing, and so does a null type, because equals is called on the literal.
        String type = advert.getTYPE();
        if ("5".equals(type))
        {
            Intent intent3 = new Intent(context, GamesAppDetail.class);
            intent3.putExtra("gid", advert.getID());
            context.startActivity(intent3);
        } else
        if ("8".equals(type))
        {
            Intent intent = new Intent(context, Game_Strategay_DetailActivity.class);
            intent.putExtra("id", advert.getID());
            context.startActivity(intent);
        } else
        if ("4".equals(type))
        {
            Intent intent1 = new Intent(context, GameEventDetailActivity.class);
            intent1.putExtra("aid", advert.getID());
            intent1.putExtra("isold", "no");
            context.startActivity(intent1);
        }
    }
}
