// The small working replacement for the app's server, written for this project: /Contact paths.
package com.prirator.alwaysshow.stubserver;

import java.util.regex.Pattern;

/**
 * Customer-service questions and business-cooperation enquiries. Both are kept in the state as sent
 * (StubState.ContactQuestions, StubState.ContactCoops); neither needs a login.
 */
final class ContactApi {
    /** QuestionType, by ordinal. */
    static final String[] QUESTION_TYPES = {
            "Register", "Login", "Member", "Author", "Website", "PubWork", "PubChapter", "Read", "Others"};
    /** DeviceType, by ordinal. */
    static final String[] DEVICE_TYPES = {"PC", "Tablet", "Cellphone", "Others"};
    /** BrowserType, by ordinal. */
    static final String[] BROWSER_TYPES = {
            "IE", "Chrome", "Baidu", "ThreeSixty", "FireFox", "Safari", "IOS", "Android", "Others"};
    /** InternetType, by ordinal. */
    static final String[] INTERNET_TYPES = {"ThreeG", "FourG", "Wifi", "Lan"};
    /** Pictures a question may carry. */
    static final int MAX_PHOTOS = 5;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final StubServer server;

    ContactApi(StubServer server) {
        this.server = server;
    }

    void register(ApiHandler api) {
        api.add("/Contact/ContactQuestion", this::contactQuestion);
        api.add("/Contact/ContactCoop", this::contactCoop);
    }

    /**
     * Multipart UserName, NickName, Email, WorkName, ChapterName, Description (text, absent when
     * empty), QuestionType, DeviceType, BrowserType, InternetType (ordinals or names) and the
     * files Photo0..n -> empty. Email (an e-mail address), Description and the four types are
     * required; at most five pictures, each an image.
     */
    private Object contactQuestion(ApiRequest request) throws ApiError {
        ContactQuestionRecord record = new ContactQuestionRecord();
        record.UserId = request.user == null ? 0 : request.user.UserId;
        record.UserName = request.string("UserName");
        record.NickName = request.string("NickName");
        record.Email = request.string("Email");
        record.WorkName = request.string("WorkName");
        record.ChapterName = request.string("ChapterName");
        record.Description = request.string("Description");
        record.QuestionType = requiredType(request, "QuestionType", QUESTION_TYPES);
        record.DeviceType = requiredType(request, "DeviceType", DEVICE_TYPES);
        record.BrowserType = requiredType(request, "BrowserType", BROWSER_TYPES);
        record.InternetType = requiredType(request, "InternetType", INTERNET_TYPES);
        requireEmail(record.Email, "Email");
        requireText(record.Description, "Description");
        for (ApiRequest.Part part : request.parts()) {
            if (part.fileName == null) {
                continue;
            }
            if (part.contentType == null || !part.contentType.toLowerCase().startsWith("image/") || part.data.length == 0) {
                throw ApiError.badRequest(ErrorCodes.PARAM_INVALID, "The request is invalid.", part.name + " is not an image.");
            }
            record.Photos.add(part);
        }
        if (record.Photos.size() > MAX_PHOTOS) {
            throw ApiError.badRequest(ErrorCodes.PARAM_INVALID, "The request is invalid.",
                    "At most " + MAX_PHOTOS + " pictures may be sent.");
        }
        StubState state = server.getState();
        record.CreateTime = state.now();
        state.ContactQuestions.add(record);
        return null;
    }

    /**
     * {Coop_Name, Coop_Company, Coop_Phone, Coop_EMail, Coop_Description} -> empty. Name, an
     * e-mail address, phone and description are required; the company may be left out.
     */
    private Object contactCoop(ApiRequest request) throws ApiError {
        ContactCoopRecord record = new ContactCoopRecord();
        record.UserId = request.user == null ? 0 : request.user.UserId;
        record.Coop_Name = request.string("Coop_Name");
        record.Coop_Company = request.string("Coop_Company");
        record.Coop_Phone = request.string("Coop_Phone");
        record.Coop_EMail = request.string("Coop_EMail");
        record.Coop_Description = request.string("Coop_Description");
        requireText(record.Coop_Name, "Coop_Name");
        requireEmail(record.Coop_EMail, "Coop_EMail");
        requireText(record.Coop_Phone, "Coop_Phone");
        requireText(record.Coop_Description, "Coop_Description");
        StubState state = server.getState();
        record.CreateTime = state.now();
        state.ContactCoops.add(record);
        return null;
    }

    private static String requiredType(ApiRequest request, String name, String[] names) throws ApiError {
        if (request.param(name) == null) {
            throw ApiError.badRequest(ErrorCodes.PARAM_INVALID, "The request is invalid.", name + " is required.");
        }
        return names[request.enumIndex(name, names, 0)];
    }

    private static void requireText(String value, String name) throws ApiError {
        if (value == null || value.trim().isEmpty()) {
            throw ApiError.badRequest(ErrorCodes.PARAM_INVALID, "The request is invalid.", name + " is required.");
        }
    }

    private static void requireEmail(String value, String name) throws ApiError {
        requireText(value, name);
        if (!EMAIL.matcher(value.trim()).matches()) {
            throw ApiError.badRequest(ErrorCodes.PARAM_INVALID, "The request is invalid.", name + " is not an e-mail address.");
        }
    }
}
