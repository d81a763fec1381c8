// The small working replacement for the app's server, written for this project: /PersonalMessage paths.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.JsonObject;
import com.prirator.alwaysshow.stubserver.MessageBoards.Kind;

/**
 * The message boards of users' personal spaces (guest books).
 */
final class PersonalMessageApi {
    private final StubServer server;

    PersonalMessageApi(StubServer server) {
        this.server = server;
    }

    void register(ApiHandler api) {
        api.add("/PersonalMessage/GetMessage", this::getMessage);
        api.add("/PersonalMessage/GetMessageCount", this::getMessageCount);
        api.add("/PersonalMessage/AddMessage", this::addMessage);
        api.add("/PersonalMessage/ReplyMessage", request -> MessageBoards.reply(server, request, Kind.PERSONAL));
        api.add("/PersonalMessage/MessageReplyList",
                request -> MessageBoards.replyPage(server, request, Kind.PERSONAL));
        api.add("/PersonalMessage/AppraiseMessage", request -> MessageBoards.appraise(server, request, Kind.PERSONAL));
        api.add("/PersonalMessage/AppraiseReplyMessage",
                request -> MessageBoards.appraiseReply(server, request, Kind.PERSONAL));
    }

    /**
     * The board's owner, else 15002.
     */
    private User owner(long userId) throws ApiError {
        User user = server.getState().user(userId);
        if (user == null) {
            throw ApiError.badRequest(ErrorCodes.PERSONAL_USER_NOT_EXIST, "The user does not exist.");
        }
        return user;
    }

    /**
     * {UserId (the board's owner), MsgID, Sort} -> [MessageViewModel].
     */
    private Object getMessage(ApiRequest request) throws ApiError {
        User owner = owner(request.longValue("UserId", 0));
        return MessageBoards.page(server, request, message -> message.PersonalId == owner.UserId);
    }

    /**
     * {UserId} -> {MessageCount}: the messages on the user's board.
     */
    private Object getMessageCount(ApiRequest request) throws ApiError {
        User owner = owner(request.longValue("UserId", 0));
        JsonObject result = new JsonObject();
        result.addProperty("MessageCount", server.getState().personalMessageCount(owner));
        return result;
    }

    /**
     * {PersonalId, Message} -> Empty: the caller's message on the user's board.
     */
    private Object addMessage(ApiRequest request) throws ApiError {
        User user = request.requireUser();
        User owner = owner(request.longValue("PersonalId", 0));
        String text = MessageBoards.text(request, "Message", Kind.PERSONAL.paramInvalid);
        MessageBoards.add(server.getState(), user, 0, 0, owner.UserId, text);
        return null;
    }
}
