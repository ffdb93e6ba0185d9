/*
 * Opens an event page when a view is clicked: the event's url is appended to Const's BASE_URL and
 * handed to MainActivity.moveUrl. Both modes build the same address.
 */
package app.callback;

import android.view.View;

import co.kr.lorlazo.mainapp.base.Const;
import co.kr.lorlazo.mainapp.base.EventData;
import co.kr.lorlazo.mainapp.view.MainActivity;

// EventData 클릭 시 해당 URL로 이동
public final class EventClickListener implements View.OnClickListener {

    public final int mode;
    public final MainActivity activity;
    public final EventData eventData;

    public EventClickListener(MainActivity activity, EventData eventData, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.eventData = eventData;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0: {
                // This is plain concatenation with no separator added, so an event url of
                // "/event/7" follows BASE_URL directly.
                String url = Const.INSTANCE.getBASE_URL() + this.eventData.getUrl();
                this.activity.moveUrl(url);
                break;
            }
            default: {
                this.activity.moveUrl(Const.INSTANCE.getBASE_URL() + this.eventData.getUrl());
                break;
            }
        }
    }
}
