/*
 * Counts down in one-second ticks for the consultant chat screen. Each tick shows the remaining
 * time in the activity, sends it as a countdown_chat_update socket message and stores its parts in
 * the activity's elapsed fields. On finish, the start time and the current HH:mm:ss time go to
 * getCompleteWorkusers.
 */
package com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen

import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.peldato.taxhelp.models.MessageModel
import java.time.LocalTime
import java.time.format.DateTimeFormatter

class ConsultantChatCountDownTimer(
    millisInFuture: Long,
    private var activity : ConsultantChat_Activity,
) : CountDownTimer(millisInFuture, 1000) { // Interval of 1 second
    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // While a tick runs, the elapsed fields read zero; they get the new values only after the
        // socket message is sent.
        activity.elapsedHours = 0
        activity.elapsedMinutes = 0
        activity.elapsedSeconds = 0
        // Example: 3,725,000 ms gives 1 hour, 2 minutes, 5 seconds, since each division truncates.
        val hours = millisUntilFinished / (1000 * 60 * 60)
        val minutes = (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60)
        val seconds = (millisUntilFinished % (1000 * 60)) / 1000

        println("Time remaining: $hours hours, $minutes minutes, $seconds seconds")
        activity.leftCallTiming.text ="$hours hours, $minutes minutes, $seconds seconds"
        // Nothing is sent when the shared repository is null.
        VoiceCall_Activity.videoCallSocketRepository?.sendMessageToSocket(
            MessageModel(
                "countdown_chat_update",
                activity.userName,
                activity.intent.getStringExtra("targetPlayerId").toString(),
                null,
                null,
                activity.leftCallTiming.text.toString()
            )
        )
        activity.elapsedHours = hours.toInt()
        activity.elapsedMinutes = minutes.toInt()
        activity.elapsedSeconds = seconds.toInt()
    }

    override fun onFinish() {
        activity.countdownTimer.cancel()
        val completedTime = LocalTime.now()
        val formattedCompletedTime = completedTime.format(DateTimeFormatter.ofPattern("HH:mm:ss"))
        activity.getCompleteWorkusers(activity.formattedStartTime.toString(), formattedCompletedTime)
    }
}
