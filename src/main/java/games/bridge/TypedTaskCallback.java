/*
 * Completes one TaskCompletionSource from whichever service callback matches resultType. Every
 * override checks resultType and does nothing on a mismatch, so one class serves many request
 * kinds. Status 0 means success, most data loads also accept 3 and flag the result as stale, and
 * other codes go to GamesClient.failTask with the holder closed. Results that need one row freeze
 * the first row and close the buffer, giving null when it is empty; results that are whole buffers
 * pass them on open, so whoever consumes the task owns closing them.
 */
package games.bridge;

import android.os.Bundle;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.GameBuffer;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.games.stats.PlayerStatsBuffer;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.games.ThrowableUtils;
import capture.CaptureState;
import capture.ContentResult;

public final class TypedTaskCallback extends ResultCallback {

    /**
     * Selects the handler: 0 and 9 operation completion, 1 capture state, 2 boolean, 3 snapshots,
     * 4 content, 5 player stats, 6 players, 7 score submission, 8 achievements, 10 snapshot
     * metadata, 11 string, 12 events, 13 games, 14 one leaderboard, 15 a leaderboard buffer.
     */
    public final int resultType;
    /**
     * Not final: the one-argument constructor leaves it null, so it must be set before a matching
     * callback arrives, or the setResult or failTask call receives a null task.
     */
    public TaskCompletionSource task;

    public TypedTaskCallback(int resultType) {
        this.resultType = resultType;
    }

    public TypedTaskCallback(int resultType, TaskCompletionSource task) {
        this.resultType = resultType;
        this.task = task;
    }

    /**
     * Only type 4 reacts; on status 0 the content result is passed through unchanged.
     */
    @Override
    public void onContentResultLoaded(int statusCode, ContentResult contentResult) {
        switch (resultType) {
            case 4:
                TaskCompletionSource taskCompletionSource = task;
                if (statusCode == 0) {
                    taskCompletionSource.setResult(contentResult);
                } else {
                    GamesClient.failTask(statusCode, taskCompletionSource);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only type 2 reacts; the boolean becomes the task result on status 0 and is ignored on
     * failure.
     */
    @Override
    public void onBooleanResult(int statusCode, boolean value) {
        switch (resultType) {
            case 2:
                TaskCompletionSource taskCompletionSource = task;
                if (statusCode == 0) {
                    taskCompletionSource.setResult(value);
                } else {
                    GamesClient.failTask(statusCode, taskCompletionSource);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only type 8 reacts. For example, status 3 yields AnnotatedData holding an open
     * AchievementBuffer with the stale flag true, and status 0 gives the same with false.
     */
    @Override
    public void onAchievementsLoaded(DataHolder data) {
        switch (resultType) {
            case 8:
                TaskCompletionSource taskCompletionSource = task;
                // The holder is closed only on failure, because on success the buffer wrapping it
                // is handed to the task.
                if (data.e != 0 && data.e != 3) {
                    GamesClient.failTask(data.e, taskCompletionSource);
                    data.close();
                } else {
                    taskCompletionSource.setResult(
                            new AnnotatedData<>(
                                    new AchievementBuffer(data),
                                    data.e == 3
                            )
                    );
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only type 3 reacts. It follows the same stale rule as achievements and returns the whole
     * SnapshotMetadataBuffer open.
     */
    @Override
    public void onSnapshotsLoaded(DataHolder data) {
        switch (resultType) {
            case 3:
                TaskCompletionSource taskCompletionSource = task;
                boolean isStale = data.e == 3;
                if (data.e != 0 && !isStale) {
                    GamesClient.failTask(data.e, taskCompletionSource);
                    data.close();
                } else {
                    taskCompletionSource.setResult(
                            new AnnotatedData<>(
                                    new SnapshotMetadataBuffer(data),
                                    isStale
                            )
                    );
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only type 10 reacts. Unlike the other loads here, status 3 is not accepted, so stale
     * metadata fails the task.
     */
    @Override
    public void onSnapshotMetadataLoaded(DataHolder data) {
        switch (resultType) {
            case 10:
                TaskCompletionSource taskCompletionSource = task;
                if (data.e != 0) {
                    GamesClient.failTask(data.e, taskCompletionSource);
                    data.close();
                } else {
                    SnapshotMetadataBuffer snapshotMetadataBuffer = new SnapshotMetadataBuffer(data);
                    SnapshotMetadata snapshotMetadata;
                    try {
                        // The frozen copy of the first row stays valid after the buffer is closed
                        // below; an empty buffer gives a null result.
                        snapshotMetadata = snapshotMetadataBuffer.getCount() > 0
                                ? snapshotMetadataBuffer.get(0).freeze()
                                : null;
                    } catch (Throwable th) {
                        // On a read failure the buffer is still closed, and a close error is added
                        // as suppressed so the original cause propagates.
                        try {
                            snapshotMetadataBuffer.close();
                        } catch (Throwable th2) {
                            ThrowableUtils.addSuppressed(th, th2);
                        }
                        throw th;
                    }
                    snapshotMetadataBuffer.close();
                    taskCompletionSource.setResult(snapshotMetadata);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only type 5 reacts. The first row of stats is frozen, the buffer is closed, and the stale
     * flag is taken from status 3.
     */
    @Override
    public void onPlayerStatsLoaded(DataHolder data) {
        switch (resultType) {
            case 5:
                TaskCompletionSource taskCompletionSource = task;
                if (data.e != 0 && data.e != 3) {
                    GamesClient.failTask(data.e, taskCompletionSource);
                    data.close();
                } else {
                    PlayerStatsBuffer playerStatsBuffer = new PlayerStatsBuffer(data);
                    PlayerStats playerStats;
                    try {
                        playerStats = playerStatsBuffer.getCount() > 0 ? playerStatsBuffer.get(0).freeze() : null;
                    } catch (Throwable th) {
                        try {
                            playerStatsBuffer.close();
                        } catch (Throwable th2) {
                            ThrowableUtils.addSuppressed(th, th2);
                        }
                        throw th;
                    }
                    playerStatsBuffer.close();
                    taskCompletionSource.setResult(
                            new AnnotatedData<>(
                                    playerStats,
                                    data.e == 3
                            )
                    );
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both 0 and 3003 count as success. Type 0 reports which one happened: 3003 sets the result
     * true and 0 sets it false. Type 9 completes with null for either.
     */
    @Override
    public void onOperationCompleted(int statusCode, String str) {
        switch (resultType) {
            case 0:
                TaskCompletionSource taskCompletionSource = task;
                if (statusCode == 0 || statusCode == 3003) {
                    taskCompletionSource.setResult(statusCode == 3003);
                } else {
                    GamesClient.failTask(statusCode, taskCompletionSource);
                }
                break;
            case 9:
                TaskCompletionSource taskCompletionSource2 = task;
                if (statusCode == 0 || statusCode == 3003) {
                    taskCompletionSource2.setResult(null);
                } else {
                    GamesClient.failTask(statusCode, taskCompletionSource2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only type 12 reacts, returning the open EventBuffer together with the stale flag.
     */
    @Override
    public void onEventsLoaded(DataHolder data) {
        switch (resultType) {
            case 12:
                TaskCompletionSource taskCompletionSource = task;
                boolean isStale = data.e == 3;
                if (data.e != 0 && !isStale) {
                    GamesClient.failTask(data.e, taskCompletionSource);
                    data.close();
                } else {
                    taskCompletionSource.setResult(
                            new AnnotatedData<>(
                                    new EventBuffer(data),
                                    isStale
                            )
                    );
                }
                break;
            default:
                break;
        }
    }

    /**
     * Type 14 keeps only the frozen first leaderboard, or null, and closes its buffer. Type 15
     * hands on the whole LeaderboardBuffer open. Both accept status 3 as stale.
     */
    @Override
    public void onLeaderboardsLoaded(DataHolder data) {
        switch (resultType) {
            case 14:
                TaskCompletionSource taskCompletionSource = task;
                boolean isStale = data.e == 3;
                if (data.e != 0 && !isStale) {
                    GamesClient.failTask(data.e, taskCompletionSource);
                    data.close();
                } else {
                    LeaderboardBuffer leaderboardBuffer = new LeaderboardBuffer(data);
                    Leaderboard leaderboard;
                    try {
                        leaderboard = leaderboardBuffer.getCount() > 0 ? leaderboardBuffer.get(0).freeze() : null;
                    } catch (Throwable th) {
                        try {
                            leaderboardBuffer.close();
                        } catch (Throwable th2) {
                            ThrowableUtils.addSuppressed(th, th2);
                        }
                        throw th;
                    }
                    leaderboardBuffer.close();
                    taskCompletionSource.setResult(
                            new AnnotatedData<>(
                                    leaderboard,
                                    isStale
                            )
                    );
                }
                break;
            case 15:
                TaskCompletionSource taskCompletionSource2 = task;
                boolean isStale2 = data.e == 3;
                if (data.e != 0 && !isStale2) {
                    GamesClient.failTask(data.e, taskCompletionSource2);
                    data.close();
                } else {
                    taskCompletionSource2.setResult(
                            new AnnotatedData<>(
                                    new LeaderboardBuffer(data),
                                    isStale2
                            )
                    );
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only type 7 reacts. Status 0 and status 5 both lead to a ScoreSubmissionData, which carries
     * no stale flag.
     */
    @Override
    public void onScoreSubmitted(DataHolder data) {
        switch (resultType) {
            case 7:
                TaskCompletionSource taskCompletionSource = task;
                if (data.e != 0 && data.e != 5) {
                    GamesClient.failTask(data.e, taskCompletionSource);
                    data.close();
                } else {
                    try {
                        // The holder is closed in finally once the result object is built, even if
                        // setResult throws, so it is closed on every path.
                        taskCompletionSource.setResult(new ScoreSubmissionData(data));
                    } finally {
                        data.close();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only type 1 reacts. A null bundle, or one without IsCapturing, yields a null result;
     * otherwise absent keys fall back to false for the flags and -1 for mode and quality.
     */
    @Override
    public void onCaptureStateLoaded(int statusCode, Bundle extras) {
        switch (resultType) {
            case 1:
                TaskCompletionSource taskCompletionSource = task;
                if (statusCode == 0) {
                    taskCompletionSource.setResult(
                            extras == null || extras.get("IsCapturing") == null
                                    ? null :
                                    new CaptureState(
                                            extras.getBoolean("IsCapturing", false),
                                            extras.getInt("CaptureMode", -1),
                                            extras.getInt("CaptureQuality", -1),
                                            extras.getBoolean("IsOverlayVisible", false),
                                            extras.getBoolean("IsPaused", false)
                                    )
                    );
                } else {
                    GamesClient.failTask(statusCode, taskCompletionSource);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only type 11 reacts, passing the string through on status 0.
     */
    @Override
    public void onStringResult(int statusCode, String value) {
        switch (resultType) {
            case 11:
                TaskCompletionSource taskCompletionSource = task;
                if (statusCode == 0) {
                    taskCompletionSource.setResult(value);
                } else {
                    GamesClient.failTask(statusCode, taskCompletionSource);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only type 6 reacts, accepting status 3 as stale.
     */
    @Override
    public void onPlayersLoaded(DataHolder data) {
        switch (resultType) {
            case 6:
                TaskCompletionSource taskCompletionSource = task;
                if (data.e != 0 && data.e != 3) {
                    GamesClient.failTask(data.e, taskCompletionSource);
                    data.close();
                } else {
                    PlayerBuffer playerBuffer = new PlayerBuffer(data);
                    Player player;
                    try {
                        // The buffer is released in finally rather than closed, so it is freed
                        // whether or not freezing the first player throws; empty data gives a null
                        // player.
                        player = playerBuffer.getCount() > 0 ? playerBuffer.get(0).freeze() : null;
                    } finally {
                        playerBuffer.release();
                    }
                    taskCompletionSource.setResult(
                            new AnnotatedData<>(
                                    player,
                                    data.e == 3
                            )
                    );
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only type 13 reacts. It keeps the frozen first game, or null, closes the buffer, and flags
     * status 3 as stale.
     */
    @Override
    public void onGamesLoaded(DataHolder data) {
        switch (resultType) {
            case 13:
                TaskCompletionSource taskCompletionSource = task;
                if (data.e != 0 && data.e != 3) {
                    GamesClient.failTask(data.e, taskCompletionSource);
                    data.close();
                } else {
                    GameBuffer gameBuffer = new GameBuffer(data);
                    Game game;
                    try {
                        game = gameBuffer.getCount() > 0 ? gameBuffer.get(0).freeze() : null;
                    } catch (Throwable th) {
                        try {
                            gameBuffer.close();
                        } catch (Throwable th2) {
                            ThrowableUtils.addSuppressed(th, th2);
                        }
                        throw th;
                    }
                    gameBuffer.close();
                    taskCompletionSource.setResult(
                            new AnnotatedData<>(
                                    game,
                                    data.e == 3
                            )
                    );
                }
                break;
            default:
                break;
        }
    }
}
