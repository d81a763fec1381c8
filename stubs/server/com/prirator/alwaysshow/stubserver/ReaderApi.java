// The small working replacement for the app's server, written for this project: the reader's paths.
package com.prirator.alwaysshow.stubserver;

/**
 * Pollen given to a chapter (/Pollen/GivePollen).
 */
final class ReaderApi {
    private final StubServer server;

    ReaderApi(StubServer server) {
        this.server = server;
    }

    void register(ApiHandler api) {
        api.add("/Pollen/GivePollen", this::givePollen);
    }

    /**
     * The open chapter ChapterId of the visible work CoverId; 13007 for no such work, 13008 for no
     * such chapter in it or a closed one.
     */
    private Chapter openChapter(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        Work work = WorksApi.requireWork(state, request);
        return WorksApi.openChapter(work, state.chapter(request.longValue("ChapterId", 0)));
    }

    /**
     * {CoverId, ChapterId, PollenCount} -> Empty. Moves PollenCount from the caller's balance to
     * the chapter (and so to its work and author); 12008 when the balance is short, 10001 for a
     * count below 1.
     */
    private Object givePollen(ApiRequest request) throws ApiError {
        User user = request.requireUser();
        Chapter chapter = openChapter(request);
        int count = request.intValue("PollenCount", 0);
        if (count < 1) {
            throw ApiError.badRequest(ErrorCodes.PARAM_INVALID, "The request is invalid.", "PollenCount must be positive.");
        }
        if (user.NowPollen < count) {
            throw ApiError.badRequest(ErrorCodes.USER_NOW_POLLEN_NOT_ENOUGH, "Not enough pollen.");
        }
        user.NowPollen -= count;
        chapter.ReceivePollenCount += count;
        return null;
    }
}
