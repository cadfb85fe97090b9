// Stand-in for the SMSSDK (Mob's SMS verification SDK), written for this project: receives the
// results of SMSSDK calls.
package cn.smssdk;

public class EventHandler {

    /** event: SMSSDK.EVENT_*; result: SMSSDK.RESULT_COMPLETE, else data is the Throwable. */
    public void afterEvent(int event, int result, Object data) {
    }
}
