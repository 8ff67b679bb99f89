/*
 * Started service that reads an "act" extra from each start intent and launches a matching dialog
 * activity, copying that case's extras across. "leave" opens TerDialogActivity, while
 * "acceptLeave", "soloMessage" and "commsg" open StuDialogActivity. A missing or unrecognised act
 * launches nothing. Binding is not supported, and the Observer callback does nothing.
 */
package com.welnotra.cn.serivce;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welnotra.cn.ui.activity.StuDialogActivity;
import com.welnotra.cn.ui.activity.TerDialogActivity;

import java.util.Observable;
import java.util.Observer;

public class MyIntentSerivce extends Service implements Observer {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // A sticky restart delivers a null intent
        final String act = intent != null ? intent.getStringExtra("act") : null;
        // The "leave" case copies six request extras but not "act" itself, unlike the
        // StuDialogActivity cases below.
        if ("leave".equals(act)) {
            Intent s = new Intent(this.getBaseContext(), TerDialogActivity.class);
            String name = intent.getStringExtra("name");
            String start_time = intent.getStringExtra("start_time");
            String end_time = intent.getStringExtra("end_time");
            String span = intent.getStringExtra("span");
            String user_id = intent.getStringExtra("user_id");
            String user_no = intent.getStringExtra("user_no");
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
            // context such as the application, which is used here.
            s.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            s.putExtra("name", name);
            s.putExtra("start_time", start_time);
            s.putExtra("end_time", end_time);
            s.putExtra("span", span);
            s.putExtra("user_id", user_id);
            s.putExtra("user_no", user_no);
            getApplication().startActivity(s);
        } else if ("acceptLeave".equals(act)) {
            Intent s = new Intent(this.getBaseContext(), StuDialogActivity.class);
            String isLeave = intent.getStringExtra("isLeave");
            String name = intent.getStringExtra("name");
            s.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // "act" is forwarded so that the one dialog activity shared by three cases receives
            // which case launched it.
            s.putExtra("act", act);
            s.putExtra("name", name);
            s.putExtra("isLeave", isLeave);
            getApplication().startActivity(s);
        } else if ("soloMessage".equals(act)) {
            Intent s = new Intent(this.getBaseContext(), StuDialogActivity.class);
            String soloType = intent.getStringExtra("soloType");
            String soloTeam = intent.getStringExtra("soloTeam");
            String groupIm = intent.getStringExtra("groupIm");
            String mes = intent.getStringExtra("mes");
            s.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            s.putExtra("act", act);
            s.putExtra("mes", mes);
            s.putExtra("soloType", soloType);
            s.putExtra("soloTeam", soloTeam);
            s.putExtra("groupIm", groupIm);
            getApplication().startActivity(s);
        } else if ("commsg".equals(act)) {
            Intent s = new Intent(this.getBaseContext(), StuDialogActivity.class);
            String mes = intent.getStringExtra("mes");
            // The incoming "type" extra is read into soloType but forwarded under the same "type"
            // key, not "soloType".
            String soloType = intent.getStringExtra("type");
            s.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            s.putExtra("act", act);
            s.putExtra("mes", mes);
            s.putExtra("type", soloType);
            getApplication().startActivity(s);
        }
        // The default start mode from the base class is sticky on current targets, which is why a
        // null intent is handled above.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void update(Observable o, Object data) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
