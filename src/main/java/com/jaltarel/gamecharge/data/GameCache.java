/*
 * Caches the game list in memory and in preferences, and holds the selected game. getGames serves
 * the cached list and starts a GameFetchTask once the saved fetch time is more than six hours old;
 * that task later replaces the list and the stored JSON. All state is static, and getInstance must
 * run with a non-null Context before anything reads prefs or editor.
 */
package com.jaltarel.gamecharge.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.jaltarel.gamecharge.lds.api.model.Game;
import com.jaltarel.gamecharge.lds.api.model.GameList;

import java.util.List;

/**
 * Game list cache
 */
public class GameCache {
    private static GameCache instance;
    static Context context;
    private static SharedPreferences prefs;
    static SharedPreferences.Editor editor;
    private static Game selectedGame;
    private static String tag = GameCache.class.getSimpleName();
    static List<Game> games = null;
    private GameFetchTask fetchTask;

    private GameCache() {

    }

    public static GameCache getInstance(Context context) {
        // A null Context leaves the cache unbuilt and returns null.
        if (instance == null && context != null) {
            instance = new GameCache();
            GameCache.context = context;
            prefs = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
        return instance;
    }

    public static Game getSelectedGame() {
        return selectedGame;
    }

    /**
     * Until a list is loaded, the selection stays as it was.
     */
    public static void selectGame(int index) {
        if (games != null) {
            // An index past the end is clamped to the last game: with 3 games, index 5 selects
            // index 2.
            if ((index > 0 ? index : 0) >= games.size())
                index = games.size() - 1;
            selectedGame = games.get(index);
        }
    }

    /**
     * 从缓存中获取游戏列表，缓存过期时在后台重新获取
     */
    public final List<Game> getGames() {
        List<Game> gameList;
        // 6*3600*1000 is 21,600,000 ms. lastgettime defaults to 0, so a cache that has never been
        // fetched always counts as expired.
        boolean isExpired = System.currentTimeMillis()
                - prefs.getLong("lastgettime", 0) > 6 * 3600 * 1000;

        if (isExpired) {
            // A fetch that is still running is not started again; callers get the current list
            // meanwhile.
            if (fetchTask != null
                    && fetchTask.getStatus() != AsyncTask.Status.FINISHED) {
                gameList = games;
            } else {
                // An AsyncTask can run only once, so each refresh needs a new task.
                fetchTask = new GameFetchTask();
                fetchTask.execute();
                gameList = null;
            }

            // While a fetch runs, expired callers get whatever list is in memory, which is null
            // before the first fetch completes, since this branch does not read the stored JSON.
            if (gameList == null) {
                gameList = games;
            }
        } else {
            // After a restart the static list is empty, so it is rebuilt from the JSON stored by
            // the last fetch; "{}" is the default when nothing was stored.
            if (games == null || games.size() == 0) {
                GameList list = com.alibaba.fastjson.JSONObject
                        .parseObject(prefs.getString("gametyperesponse", "{}"), GameList.class);

                games = list.getGames();
            }
            gameList = games;
        }
        return gameList;
    }

}
