/*
 * Wraps the Unicorn customer-service SDK. openSupport opens its chat screen under a fixed title,
 * and the two send methods turn an order or a run record into a ProductDetail card with a title,
 * description and note, then send it into the chat.
 */
package app.support.chat;

import android.content.Context;

import co.evterix.app.domain.RunRecord;
import co.evterix.qiyukf.bean.QiyukfOrder;

import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;

import app.util.DistanceUnits;
import app.util.TimeUtils;

/**
 * The customer-service chat: opens it, and sends an order or a run record into it as a product
 * card the agent sees.
 */
public class SupportChatHelper {

    public static final String TITLE = "客服";

    public static void openSupport(Context context) {
        Unicorn.openServiceActivity(context, TITLE);
    }

    public static void sendOrderProduct(QiyukfOrder order) {
        // The note joins the order id, the price after a yuan sign, and the status, separated by
        // two spaces.
        Unicorn.sendProductMessage(new ProductDetail.Builder()
                .setTitle(order.getMarathonName())
                .setDesc(order.getActivityName())
                .setNote("订单号 " + order.getOrderId() + "  ¥" + order.getPaymentPrice() + "  " + order.getStatus())
                .build());
    }

    public static void sendRunRecordProduct(RunRecord record) {
        // The record's fid goes in the title, its meters go in the description as kilometres, and
        // its seconds go in the note through TimeUtils.formatHms with a space separator.
        Unicorn.sendProductMessage(new ProductDetail.Builder()
                .setTitle("跑步记录 " + record.getFid())
                .setDesc(DistanceUnits.formatMetersAsKilometers(record.getMeter()))
                .setNote(TimeUtils.formatHms(record.getSecond(), " "))
                .build());
    }
}
