/*
 * Fetches the game list from the server on a background thread and, when the response reports
 * success, stores it in GameCache's memory list and preferences along with the fetch time.
 */
package com.jaltarel.gamecharge.data;

import android.os.AsyncTask;

import com.jaltarel.gamecharge.dao.ApiResponse;
import com.jaltarel.gamecharge.network.api.ApiClient;
import com.jaltarel.gamecharge.lds.api.model.GameList;

/**
 * Load the game list, query the server for the result
 */
final class GameFetchTask extends
		AsyncTask<Void, Object, ApiResponse<GameList>> {
	/**
	 * Any exception becomes a null response, so the failure is only logged and nothing is stored.
	 */
	private static ApiResponse<GameList> fetchGames() {
		ApiResponse<GameList> response = null;
		try {
			response = ApiClient.getGameList(GameCache.context);

		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

	@Override
	protected final ApiResponse<GameList> doInBackground(Void... params) {
		return fetchGames();
	}

	@Override
	protected final void onPostExecute(ApiResponse<GameList> response) {
		// On a null or unsuccessful response lastgettime is left alone, so the cache stays expired
		// and the next getGames call starts another fetch.
		if (response != null && response.isStatus()) {
			GameCache.editor.putLong("lastgettime",
					System.currentTimeMillis());
			GameList gameList = response.getObject();
			GameCache.games = gameList.getGames();
			// The list is stored as fastjson text, the form GameCache.getGames parses back into a
			// GameList.
			GameCache.editor.putString("gametyperesponse",
					com.alibaba.fastjson.JSONObject.toJSON(gameList)
							.toString());
			GameCache.editor.commit();
		}
	}
}
