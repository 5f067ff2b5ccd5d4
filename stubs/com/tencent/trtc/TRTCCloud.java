// Stand-in for the TRTC SDK (com.tencent.trtc.TRTCCloud): in-process rooms. Clouds that enter the
// same room see each other's anchors enter and leave and publish audio and video; events reach the
// listener on the main looper. There is no capture or playback: the local preview and remote views
// are drawn by TXCloudVideoView as labelled frames, and the reported voice volume of a publishing
// user is its stand-in microphone level (0 unless a test sets it). Stand-in only: createStandInInstance
// (another device, for a test's second user), setStandInMicLevel, resetStandIn.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TRTCCloud {
    // error codes of the SDK
    public static final int ERR_INVALID_PARAMETERS = -3316;
    public static final int ERR_INVALID_USER_SIG = -3320;

    /** Rooms by id: the clouds in each, by user id. */
    private static final Map<String, LinkedHashMap<String, TRTCCloud>> ROOMS = new HashMap<>();
    private static TRTCCloud sharedInstance;

    private TRTCCloudListener listener;
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    // room state
    private String roomKey;
    private String userId;
    private int role = TRTCCloudDef.TRTCRoleAnchor;
    // local media
    private boolean audioStarted;
    private boolean audioMuted;
    private int audioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
    private int micLevel;
    private TXCloudVideoView localView;
    private boolean frontCamera = true;
    // remote media
    private boolean allRemoteAudioMuted;
    private final Map<String, Boolean> remoteAudioMuted = new HashMap<>();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    // volume evaluation
    private int volumeInterval;
    private Runnable volumeTask;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sharedInstance == null) sharedInstance = new TRTCCloud();
        return sharedInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sharedInstance != null) {
            sharedInstance.leave(false);
            sharedInstance.listener = null;
            sharedInstance = null;
        }
    }

    /** Stand-in only: a cloud of another device (a test's second user). */
    public static TRTCCloud createStandInInstance(Context context) {
        return new TRTCCloud();
    }

    /** Stand-in only: empties every room and drops the shared instance. */
    public static synchronized void resetStandIn() {
        ROOMS.clear();
        sharedInstance = null;
    }

    /** Stand-in only: the volume (0-100) this cloud's microphone reports while published. */
    public void setStandInMicLevel(int level) {
        micLevel = Math.max(0, Math.min(100, level));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    // ---------------------------------------------------------------- room

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        // strRoomId wins over roomId here, while the SDK uses roomId when both are set.
        String key = params == null ? null
                : !TextUtils.isEmpty(params.strRoomId) ? params.strRoomId
                : params.roomId > 0 ? String.valueOf(params.roomId) : null;
        if (key == null || TextUtils.isEmpty(params.userId)) {
            enterFailed(ERR_INVALID_PARAMETERS, "invalid room id or user id");
            return;
        }
        // Only the emptiness of userSig is checked and sdkAppId is ignored, whereas the SDK
        // verifies the signature with its server for that app id.
        if (TextUtils.isEmpty(params.userSig)) {
            enterFailed(ERR_INVALID_USER_SIG, "invalid userSig");
            return;
        }
        synchronized (TRTCCloud.class) {
            if (roomKey != null) leave(false);
            this.userId = params.userId;
            this.roomKey = key;
            // in calls everybody is an anchor; in live scenes the role is taken from the params
            role = (scene == TRTCCloudDef.TRTC_APP_SCENE_LIVE || scene == TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM)
                    ? params.role : TRTCCloudDef.TRTCRoleAnchor;
            LinkedHashMap<String, TRTCCloud> room = ROOMS.get(key);
            if (room == null) {
                room = new LinkedHashMap<>();
                ROOMS.put(key, room);
            }
            TRTCCloud previous = room.get(userId);
            if (previous != null && previous != this) previous.leave(false);
            ROOMS.put(key, room); // the previous cloud may have been the last one, which drops the room
            room.put(userId, this);
            final TRTCCloudListener l = listener;
            // The entry result is always a fixed 1, while the SDK reports how many milliseconds
            // entering took.
            if (l != null) post(new Runnable() {
                @Override
                public void run() {
                    l.onEnterRoom(1);
                }
            });
            // the anchors already there
            for (TRTCCloud other : room.values()) {
                if (other == this || !other.isAnchor()) continue;
                tellEnter(this, other);
            }
            if (isAnchor()) announceAnchor();
        }
    }

    private void enterFailed(final int code, final String msg) {
        final TRTCCloudListener l = listener;
        if (l != null) post(new Runnable() {
            @Override
            public void run() {
                l.onError(code, msg, null);
                l.onEnterRoom(code);
            }
        });
    }

    public void exitRoom() {
        synchronized (TRTCCloud.class) {
            leave(true);
        }
    }

    /** Leaves the room and stops publishing; notifyExit: onExitRoom(0) to this cloud's listener. */
    private void leave(boolean notifyExit) {
        synchronized (TRTCCloud.class) {
            if (roomKey != null) {
                LinkedHashMap<String, TRTCCloud> room = ROOMS.get(roomKey);
                boolean wasAnchor = isAnchor();
                if (room != null && room.get(userId) == this) {
                    room.remove(userId);
                    if (wasAnchor) {
                        for (TRTCCloud other : room.values()) tellLeave(other, this);
                    }
                    if (room.isEmpty()) ROOMS.remove(roomKey);
                }
                for (TXCloudVideoView v : remoteViews.values()) clear(v);
                remoteViews.clear();
                roomKey = null;
            }
            stopVolumeTask();
            audioStarted = false;
            audioMuted = false;
            if (localView != null) clear(localView);
            localView = null;
        }
        final TRTCCloudListener l = listener;
        if (notifyExit && l != null) post(new Runnable() {
            @Override
            public void run() {
                l.onExitRoom(0);
            }
        });
    }

    public void switchRole(int role) {
        synchronized (TRTCCloud.class) {
            if (roomKey == null || this.role == role) {
                this.role = role;
            } else {
                boolean wasAnchor = isAnchor();
                this.role = role;
                LinkedHashMap<String, TRTCCloud> room = ROOMS.get(roomKey);
                if (room != null) {
                    if (isAnchor() && !wasAnchor) {
                        announceAnchor();
                    } else if (!isAnchor() && wasAnchor) {
                        for (TRTCCloud other : room.values()) if (other != this) tellLeave(other, this);
                    }
                }
            }
        }
        final TRTCCloudListener l = listener;
        if (l != null) post(new Runnable() {
            @Override
            public void run() {
                l.onSwitchRole(0, "");
            }
        });
    }

    private boolean isAnchor() {
        return role == TRTCCloudDef.TRTCRoleAnchor;
    }

    private boolean audioPublished() {
        return isAnchor() && audioStarted && !audioMuted;
    }

    private boolean videoPublished() {
        return isAnchor() && localView != null;
    }

    /** This cloud became an anchor in its room: the others see it enter and what it publishes. */
    private void announceAnchor() {
        LinkedHashMap<String, TRTCCloud> room = ROOMS.get(roomKey);
        if (room == null) return;
        for (TRTCCloud other : room.values()) {
            if (other != this) tellEnter(other, this);
        }
    }

    /** Tells `to` that `who` is in the room, with its audio and video state. */
    private static void tellEnter(TRTCCloud to, TRTCCloud who) {
        final TRTCCloudListener l = to.listener;
        final String id = who.userId;
        final boolean audio = who.audioPublished();
        final boolean video = who.videoPublished();
        if (l != null) post(new Runnable() {
            @Override
            public void run() {
                l.onRemoteUserEnterRoom(id);
                if (audio) l.onUserAudioAvailable(id, true);
                if (video) l.onUserVideoAvailable(id, true);
            }
        });
        if (video) to.remoteVideoChanged(id, who);
    }

    private static void tellLeave(TRTCCloud to, TRTCCloud who) {
        final TRTCCloudListener l = to.listener;
        final String id = who.userId;
        final boolean audio = who.audioPublished();
        final boolean video = who.videoPublished();
        if (l != null) post(new Runnable() {
            @Override
            public void run() {
                if (audio) l.onUserAudioAvailable(id, false);
                if (video) l.onUserVideoAvailable(id, false);
                l.onRemoteUserLeaveRoom(id, 0);
            }
        });
        to.remoteVideoChanged(id, null);
    }

    /** Publishing state of this cloud changed: the other clouds in the room hear of it. */
    private void publishChanged(final boolean audioChanged, final boolean videoChanged) {
        if (roomKey == null || !isAnchor()) return;
        LinkedHashMap<String, TRTCCloud> room = ROOMS.get(roomKey);
        if (room == null) return;
        final String id = userId;
        final boolean audio = audioPublished();
        final boolean video = videoPublished();
        for (TRTCCloud other : room.values()) {
            if (other == this) continue;
            final TRTCCloudListener l = other.listener;
            if (l != null) post(new Runnable() {
                @Override
                public void run() {
                    if (audioChanged) l.onUserAudioAvailable(id, audio);
                    if (videoChanged) l.onUserVideoAvailable(id, video);
                }
            });
            if (videoChanged) other.remoteVideoChanged(id, video ? this : null);
        }
    }

    // ---------------------------------------------------------------- audio

    public void setAudioQuality(int quality) {
        // The quality is stored but changes nothing, unlike the SDK, where it selects the audio
        // quality of the published stream.
        audioQuality = quality;
    }

    public void startLocalAudio() {
        synchronized (TRTCCloud.class) {
            boolean before = audioPublished();
            audioStarted = true;
            if (before != audioPublished()) publishChanged(true, false);
        }
    }

    public void stopLocalAudio() {
        synchronized (TRTCCloud.class) {
            boolean before = audioPublished();
            audioStarted = false;
            if (before != audioPublished()) publishChanged(true, false);
        }
    }

    public void muteLocalAudio(boolean mute) {
        synchronized (TRTCCloud.class) {
            boolean before = audioPublished();
            audioMuted = mute;
            if (before != audioPublished()) publishChanged(true, false);
        }
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        // Since nothing is played, muting a remote user here only drops it from the volume
        // reports; the SDK stops playing that user's audio.
        remoteAudioMuted.put(userId, mute);
    }

    public void muteAllRemoteAudio(boolean mute) {
        allRemoteAudioMuted = mute;
        remoteAudioMuted.clear();
    }

    private boolean remoteAudible(String id) {
        Boolean muted = remoteAudioMuted.get(id);
        return muted != null ? !muted : !allRemoteAudioMuted;
    }

    /** intervalMs <= 0 stops it; otherwise onUserVoiceVolume every intervalMs while in a room. */
    public void enableAudioVolumeEvaluation(int intervalMs) {
        stopVolumeTask();
        volumeInterval = intervalMs;
        if (intervalMs <= 0) return;
        volumeTask = new Runnable() {
            @Override
            public void run() {
                if (volumeTask != this) return;
                reportVolumes();
                new Handler(Looper.getMainLooper()).postDelayed(this, volumeInterval);
            }
        };
        new Handler(Looper.getMainLooper()).postDelayed(volumeTask, intervalMs);
    }

    private void stopVolumeTask() {
        volumeTask = null;
    }

    private void reportVolumes() {
        final TRTCCloudListener l = listener;
        if (l == null || roomKey == null) return;
        final ArrayList<TRTCCloudDef.TRTCVolumeInfo> list = new ArrayList<>();
        int total = 0;
        synchronized (TRTCCloud.class) {
            if (audioPublished()) {
                list.add(volume("", micLevel));
                total = micLevel;
            }
            LinkedHashMap<String, TRTCCloud> room = ROOMS.get(roomKey);
            if (room != null) {
                for (TRTCCloud other : room.values()) {
                    if (other == this || !other.audioPublished() || !remoteAudible(other.userId)) continue;
                    list.add(volume(other.userId, other.micLevel));
                    total = Math.max(total, other.micLevel);
                }
            }
        }
        l.onUserVoiceVolume(list, total);
    }

    private static TRTCCloudDef.TRTCVolumeInfo volume(String id, int level) {
        TRTCCloudDef.TRTCVolumeInfo info = new TRTCCloudDef.TRTCVolumeInfo();
        info.userId = id;
        info.volume = level;
        return info;
    }

    // ---------------------------------------------------------------- video

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        synchronized (TRTCCloud.class) {
            boolean before = videoPublished();
            this.frontCamera = frontCamera;
            if (localView != null && localView != view) clear(localView);
            localView = view;
            showLocal();
            if (before != videoPublished()) publishChanged(false, true);
        }
    }

    public void stopLocalPreview() {
        synchronized (TRTCCloud.class) {
            boolean before = videoPublished();
            if (localView != null) clear(localView);
            localView = null;
            if (before != videoPublished()) publishChanged(false, true);
        }
    }

    public void switchCamera() {
        // Only the label on the local view changes; the SDK switches the camera that captures.
        frontCamera = !frontCamera;
        showLocal();
    }

    private void showLocal() {
        final TXCloudVideoView view = localView;
        if (view == null) return;
        final String id = userId == null ? "" : userId;
        final String camera = frontCamera ? "前置摄像头" : "后置摄像头";
        post(new Runnable() {
            @Override
            public void run() {
                view.showStream(id, camera);
            }
        });
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        synchronized (TRTCCloud.class) {
            TXCloudVideoView old = remoteViews.put(userId, view);
            if (old != null && old != view) clear(old);
            TRTCCloud source = findInRoom(userId);
            remoteVideoChanged(userId, source != null && source.videoPublished() ? source : null);
        }
    }

    public void stopRemoteView(String userId) {
        synchronized (TRTCCloud.class) {
            TXCloudVideoView view = remoteViews.remove(userId);
            if (view != null) clear(view);
        }
    }

    private TRTCCloud findInRoom(String id) {
        if (roomKey == null) return null;
        LinkedHashMap<String, TRTCCloud> room = ROOMS.get(roomKey);
        return room == null ? null : room.get(id);
    }

    /** The video of `id` started (source) or stopped (null): its remote view here follows. */
    private void remoteVideoChanged(final String id, TRTCCloud source) {
        final TXCloudVideoView view = remoteViews.get(id);
        if (view == null) return;
        if (source == null) {
            clear(view);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    view.showStream(id, null);
                }
            });
        }
    }

    private static void clear(final TXCloudVideoView view) {
        post(new Runnable() {
            @Override
            public void run() {
                view.clearStream();
            }
        });
    }
}
