/*
 * Builds a Single that succeeds at once with a PlantSearchResponse whose data list is empty, so a
 * zip using it sees zero results instead of an error.
 */
package unnamed;

import com.app.data.models.PlantSearchResponse;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Single;

/**
 * The stand-in answer for a failed request inside a zip, so the zip still completes.
 */
public final class AsyncSingle {

    private AsyncSingle() {
    }

    /**
     * A new response and a new list are made on each call, so no two callers share one list.
     */
    public static Single<PlantSearchResponse> fallback() {
        PlantSearchResponse response = new PlantSearchResponse();
        response.setData(new ArrayList<>());
        return Single.just(response);
    }
}
