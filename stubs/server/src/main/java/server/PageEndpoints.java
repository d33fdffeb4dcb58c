package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's AddonApi and FeedbackApi: the addon pages of the menu (a page's view type, e-mail
 * sharing and tabs, a tab's sections paged by the id of the last one shown, mailing picked sections)
 * and the feedback questionnaires with the answers sent to them.
 * Data: page_pages (app id -> page id, the navigation item's item_id -> the app's AppPageModel),
 * page_sections (the app's TabSectionsItem plus tab_id), page_emails (what was mailed: email,
 * section_ids), feedback_questionnaires (type, as in Feedback/App/{type} -> the app's FeedbackModel
 * list) and feedback_answers (each answer as sent: answer, entity_id, client_id).
 */
class PageEndpoints {

    /** Sections of a page. */
    private static final int PAGE_SIZE = 10;

    static void register(StubServer server) {
        server.route("GET", "AppPage/Config", (request, groups) -> {
            JsonObject pages = server.data.has("page_pages") ? server.data.getAsJsonObject("page_pages").getAsJsonObject(request.appId()) : null;
            String pageId = request.query("pageId");
            if (pages == null || pageId == null || !pages.has(pageId)) {
                request.error(404, "ERROR_NOT_FOUND");
                return;
            }
            request.json(200, pages.get(pageId));
        });
        server.route("GET", "AppPage/Sections", (request, groups) -> {
            String tabId = request.query("tabId");
            String lastSectionId = request.query("lastSectionId");
            List<JsonObject> sections = new ArrayList<>();
            for (JsonElement element : server.list("page_sections")) {
                JsonObject section = element.getAsJsonObject();
                if (section.get("tab_id").getAsString().equals(tabId)) sections.add(section);
            }
            int start = 0;
            for (int i = 0; i < sections.size(); i++) {
                if (sections.get(i).get("id").getAsString().equals(lastSectionId)) start = i + 1;
            }
            int end = Math.min(sections.size(), start + PAGE_SIZE);
            JsonArray data = new JsonArray();
            for (JsonObject section : sections.subList(Math.min(start, end), end)) {
                JsonObject answer = section.deepCopy();
                answer.remove("tab_id");
                data.add(answer);
            }
            JsonObject page = new JsonObject();
            page.add("data", data);
            page.addProperty("is_last", end >= sections.size());
            request.json(200, page);
        });
        server.route("POST", "AppPage/Email", (request, groups) -> {
            JsonObject body = request.json();
            JsonElement email = body.get("email");
            JsonArray sectionIds = body.has("section_ids") ? body.getAsJsonArray("section_ids") : new JsonArray();
            if (email == null || email.isJsonNull() || !email.getAsString().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                request.error(400, "WRONG_EMAIL_VALIDATION");
                return;
            }
            if (sectionIds.size() == 0) {
                request.error(400, "SELECT_ITEM_TO_SHARE");
                return;
            }
            for (JsonElement id : sectionIds) {
                boolean known = false;
                for (JsonElement section : server.list("page_sections")) known |= section.getAsJsonObject().get("id").equals(id);
                if (!known) {
                    request.error(404, "ERROR_NOT_FOUND");
                    return;
                }
            }
            JsonObject mail = new JsonObject();
            mail.add("email", email);
            mail.add("section_ids", sectionIds);
            server.list("page_emails").add(mail);
            request.ok();
        });
        server.route("GET", "Feedback/App/(\\d+)", (request, groups) -> {
            JsonObject byType = server.data.has("feedback_questionnaires") ? server.data.getAsJsonObject("feedback_questionnaires") : new JsonObject();
            request.json(200, byType.has(groups[0]) ? byType.get(groups[0]) : new JsonArray());
        });
        server.route("POST", "Answer/Create", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject body = request.json();
            JsonArray answers = body.has("answers") ? body.getAsJsonArray("answers") : new JsonArray();
            if (answers.size() == 0) {
                request.error(400, "ERROR_NO_ANSWERS");
                return;
            }
            for (JsonElement element : answers) {
                JsonObject answer = element.getAsJsonObject();
                if (!client.get("id").equals(answer.get("client_id"))) {
                    request.error(400, "ERROR_FORBIDDEN");
                    return;
                }
                if (!isQuestion(server, answer.get("entity_id"))) {
                    request.error(404, "ERROR_NOT_FOUND");
                    return;
                }
            }
            server.list("feedback_answers").addAll(answers);
            request.ok();
        });
    }

    /** Whether a questionnaire has a question (simple, radio or emoji) with this id. */
    private static boolean isQuestion(StubServer server, JsonElement id) {
        if (id == null || !server.data.has("feedback_questionnaires")) return false;
        for (java.util.Map.Entry<String, JsonElement> type : server.data.getAsJsonObject("feedback_questionnaires").entrySet()) {
            for (JsonElement questionnaire : type.getValue().getAsJsonArray()) {
                JsonObject model = questionnaire.getAsJsonObject();
                String[][] kinds = {{"simple_questions", "simple_question_id"}, {"radio_questions", "radio_question_id"}, {"emoji_questions", "emoji_question_id"}};
                for (String[] kind : kinds) {
                    if (!model.has(kind[0])) continue;
                    for (JsonElement question : model.getAsJsonArray(kind[0])) {
                        if (question.getAsJsonObject().get(kind[1]).equals(id)) return true;
                    }
                }
            }
        }
        return false;
    }
}
