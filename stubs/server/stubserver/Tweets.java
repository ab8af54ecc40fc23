// Stand-in for the app's back end: tweets — the feed, one teacher's tweets, details, publishing, likes, comments, notifications.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Every list and count is computed from the tweets, comments and praises in the store. The
 * notifications of a teacher are the comments and praises by others on the teacher's own
 * tweets that the teacher has not read yet (readTweetNews marks them).
 */
final class Tweets {

    private final Store store;

    Tweets(Store store) {
        this.store = store;
    }

    void routes(Map<String, StubServer.Route> r) {
        r.put("app/tweet/v2/list", this::feed);
        r.put("app/tweet/v2/userTweetlist", this::userTweets);
        r.put("app/tweet/v2/tweetDetail", this::detail);
        r.put("app/tweet/v2/save", this::save);
        r.put("app/tweet/del", this::delete);
        r.put("app/praise/svaePraise", this::praise);
        r.put("app/praise/cancelPraise", this::cancelPraise);
        r.put("app/tweet/saveComment", this::comment);
        r.put("app/tweet/delComment", this::deleteComment);
        r.put("app/tweet/hasNewTweet", this::hasNew);
        r.put("app/tweet/readTweetNews", this::read);
    }

    private String subjects(int teacherId) {
        Set<String> names = new LinkedHashSet<>();
        for (Store.Course c : store.coursesOf(teacherId)) {
            String n = Courses.classTypeName(store, c.classType);
            if (!n.isEmpty()) {
                names.add(n);
            }
        }
        return String.join(",", names);
    }

    private String name(int teacherId) {
        Store.Teacher t = store.teacher(teacherId);
        return t == null ? "" : t.realname;
    }

    private List<Store.Comment> commentsOf(Store.Tweet t) {
        List<Store.Comment> out = new ArrayList<>();
        for (Store.Comment c : store.comments.values()) {
            if (c.tweetId == t.id) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingLong((Store.Comment c) -> c.time).thenComparingInt(c -> c.id));
        return out;
    }

    private List<Store.Praise> praisesOf(Store.Tweet t) {
        List<Store.Praise> out = new ArrayList<>();
        for (Store.Praise p : store.praises.values()) {
            if (p.tweetId == t.id) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparingLong((Store.Praise p) -> p.time).thenComparingInt(p -> p.id));
        return out;
    }

    /** A comment as the app reads it: author = who wrote it, user_id/comments = whom it answers. */
    private JSONObject commentJson(Store.Comment c) {
        return Json.obj("content", c.content, "id", String.valueOf(c.id), "author", String.valueOf(c.authorId),
                "user_id", c.replyToUserId == 0 ? "" : String.valueOf(c.replyToUserId), "realname", name(c.authorId),
                "comments", c.replyToUserId == 0 ? "" : name(c.replyToUserId));
    }

    /** resourceList is always an array: photos [{url}], a video [{videoUrl, imageUrl}]. */
    private JSONObject tweetJson(Store.Tweet t, Store.Teacher viewer) {
        List<JSONObject> resources = new ArrayList<>();
        for (String key : t.photoKeys) {
            resources.add(Json.obj("url", store.fileUrl(key)));
        }
        for (String key : t.videoKeys) {
            resources.add(Json.obj("videoUrl", store.fileUrl(key), "imageUrl", store.fileUrl(key)));
        }
        Store.Teacher author = store.teacher(t.authorId);
        boolean liked = viewer != null && praisesOf(t).stream().anyMatch(p -> p.userId == viewer.id);
        return Json.obj("id", t.id, "img_path", author == null ? "" : store.fileUrl(author.avatarKey), "content", t.content,
                "realname", name(t.authorId), "className", subjects(t.authorId), "location", t.location,
                "user_id", String.valueOf(t.authorId), "isPraise", liked, "resourceType", t.resourceType,
                "resourceList", Json.arr(resources), "shareUrl", store.url("pages/tweet/" + t.id + ".html"),
                "create_time", Reply.time(t.createdAt));
    }

    /** {tweet, praise, comment} of one tweet. */
    private JSONObject item(Store.Tweet t, Store.Teacher viewer) {
        List<JSONObject> praise = new ArrayList<>();
        for (Store.Praise p : praisesOf(t)) {
            praise.add(Json.obj("username", name(p.userId), "user_id", String.valueOf(p.userId)));
        }
        List<JSONObject> comment = new ArrayList<>();
        for (Store.Comment c : commentsOf(t)) {
            comment.add(commentJson(c));
        }
        return Json.obj("tweet", tweetJson(t, viewer), "praise", Json.arr(praise), "comment", Json.arr(comment));
    }

    private List<Store.Tweet> live(Integer authorId) {
        List<Store.Tweet> out = new ArrayList<>();
        for (Store.Tweet t : store.tweets.values()) {
            if (!t.deleted && (authorId == null || t.authorId == authorId)) {
                out.add(t);
            }
        }
        out.sort(Comparator.comparingLong((Store.Tweet t) -> t.createdAt).thenComparingInt(t -> t.id).reversed());
        return out;
    }

    private Reply page(List<Store.Tweet> tweets, Store.Teacher viewer, Request r) {
        List<JSONObject> items = new ArrayList<>();
        for (Store.Tweet t : Lessons.page(tweets, r)) {
            items.add(item(t, viewer));
        }
        return Reply.ok(Json.obj("teacherStatus", viewer == null ? "" : viewer.teacherStatus, "tweetList", Json.arr(items)));
    }

    /** The feed, newest first, 12 a page (limit/offset). */
    private Reply feed(Request r) {
        return page(live(null), store.caller(r, "user_id"), r);
    }

    private Reply userTweets(Request r) {
        Store.Teacher author = store.teacher(r.str("user_id"));
        if (author == null) {
            return Reply.fail(Reply.NOT_FOUND, "该老师不存在");
        }
        return page(live(author.id), store.caller(r, "viewer_id"), r);
    }

    private Reply detail(Request r) {
        Store.Tweet t = store.tweet(r.str("tweet_id"));
        if (t == null) {
            return Reply.fail(Reply.NOT_FOUND, "该动态已被删除");
        }
        return Reply.ok(Json.obj("tweetDetail", item(t, store.caller(r, "user_id"))));
    }

    /** Saves a tweet; its files follow through the Qiniu stand-in tagged with the id (types 1006/1007). */
    private Reply save(Request r) {
        Store.Teacher author = store.caller(r, "user_id");
        if (author == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        if (!author.teacherStatus.equals("1")) {
            return Reply.fail(Reply.NOT_ALLOWED, "您尚未通过审核，只能查看动态");
        }
        String type = r.str("resource_type");
        int count = r.integer("img_count", 0);
        if (r.str("content").isEmpty() && count <= 0) {
            return Reply.fail(Reply.BAD_PARAM, "动态内容不能为空");
        }
        Store.Tweet t = new Store.Tweet();
        t.id = store.newId();
        t.authorId = author.id;
        t.content = r.str("content");
        t.location = r.str("location");
        t.latitude = r.str("latitude");
        t.longitude = r.str("longitude");
        t.resourceType = count > 0 ? (type.equals("1") ? "1" : "0") : "";
        t.expectedFiles = count;
        t.createdAt = Store.now();
        store.tweets.put(t.id, t);
        return Reply.envelope(Reply.OK, "发布成功", Json.obj("tweet", item(t, author)));
    }

    private Reply delete(Request r) {
        Store.Tweet t = store.tweet(r.str("tweet_id"));
        if (t == null) {
            return Reply.fail(Reply.NOT_FOUND, "该动态已被删除");
        }
        Store.Teacher who = store.caller(r, "user_id");
        if (who == null || who.id != t.authorId) {
            return Reply.fail(Reply.NOT_ALLOWED, "只能删除自己的动态");
        }
        t.deleted = true;
        return Reply.envelope(Reply.OK, "删除成功", Json.obj("result", "1"));
    }

    private Reply praise(Request r) {
        Store.Tweet t = store.tweet(r.str("data_id"));
        Store.Teacher who = store.caller(r, "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_FOUND, "该动态已被删除");
        }
        if (who == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        if (praisesOf(t).stream().anyMatch(p -> p.userId == who.id)) {
            return Reply.fail(Reply.STATE, "您已经赞过了");
        }
        Store.Praise p = new Store.Praise();
        p.id = store.newId();
        p.tweetId = t.id;
        p.userId = who.id;
        p.time = Store.now();
        p.read = who.id == t.authorId;
        store.praises.put(p.id, p);
        return Reply.envelope(Reply.OK, "点赞成功", Json.obj("result", "1", "praise_num", praisesOf(t).size()));
    }

    private Reply cancelPraise(Request r) {
        Store.Tweet t = store.tweet(r.str("data_id"));
        Store.Teacher who = store.caller(r, "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_FOUND, "该动态已被删除");
        }
        if (who == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        boolean removed = store.praises.values().removeIf(p -> p.tweetId == t.id && p.userId == who.id);
        if (!removed) {
            return Reply.fail(Reply.STATE, "您还没有赞过");
        }
        return Reply.envelope(Reply.OK, "已取消赞", Json.obj("result", "1", "praise_num", praisesOf(t).size()));
    }

    /** A comment, or with tc_id a reply to that comment; answers the new comment. */
    private Reply comment(Request r) {
        Store.Tweet t = store.tweet(r.str("t_id"));
        Store.Teacher who = store.caller(r, "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_FOUND, "该动态已被删除");
        }
        if (who == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        if (r.str("content").isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "评论内容不能为空");
        }
        Store.Comment c = new Store.Comment();
        c.id = store.newId();
        c.tweetId = t.id;
        c.authorId = who.id;
        Store.Comment target = r.str("tc_id").isEmpty() ? null : store.comments.get(r.integer("tc_id", -1));
        if (!r.str("tc_id").isEmpty() && (target == null || target.tweetId != t.id)) {
            return Reply.fail(Reply.NOT_FOUND, "回复的评论已被删除");
        }
        if (target != null) {
            c.replyToCommentId = target.id;
            c.replyToUserId = target.authorId;
        }
        c.content = r.str("content");
        c.time = Store.now();
        c.read = who.id == t.authorId;
        store.comments.put(c.id, c);
        return Reply.envelope(Reply.OK, "评论成功", commentJson(c));
    }

    /** Deletes a comment; its author or the tweet's author may. */
    private Reply deleteComment(Request r) {
        Store.Comment c = store.comments.get(r.integer("comment_id", -1));
        if (c == null) {
            return Reply.fail(Reply.NOT_FOUND, "该评论已被删除");
        }
        Store.Teacher who = store.caller(r, "user_id");
        Store.Tweet t = store.tweets.get(c.tweetId);
        if (who == null || (who.id != c.authorId && (t == null || who.id != t.authorId))) {
            return Reply.fail(Reply.NOT_ALLOWED, "只能删除自己的评论");
        }
        store.comments.remove(c.id);
        return Reply.envelope(Reply.OK, "删除成功", Json.obj("result", "1"));
    }

    private static String join(List<Integer> ids) {
        List<String> parts = new ArrayList<>();
        for (int id : ids) {
            parts.add(String.valueOf(id));
        }
        return String.join(",", parts);
    }

    /** Unread comments and praises by others on the teacher's own tweets, with a summary and one entry per tweet. */
    private Reply hasNew(Request r) {
        Store.Teacher me = store.caller(r, "user_id");
        if (me == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        Map<Integer, List<Store.Comment>> newComments = new LinkedHashMap<>();
        Map<Integer, List<Store.Praise>> newPraises = new LinkedHashMap<>();
        Store.Comment latestComment = null;
        Store.Praise latestPraise = null;
        for (Store.Comment c : store.comments.values()) {
            Store.Tweet t = store.tweets.get(c.tweetId);
            if (t != null && t.authorId == me.id && c.authorId != me.id && !c.read) {
                newComments.computeIfAbsent(t.id, k -> new ArrayList<>()).add(c);
                latestComment = latestComment == null || c.time >= latestComment.time ? c : latestComment;
            }
        }
        for (Store.Praise p : store.praises.values()) {
            Store.Tweet t = store.tweets.get(p.tweetId);
            if (t != null && t.authorId == me.id && p.userId != me.id && !p.read) {
                newPraises.computeIfAbsent(t.id, k -> new ArrayList<>()).add(p);
                latestPraise = latestPraise == null || p.time >= latestPraise.time ? p : latestPraise;
            }
        }
        List<Integer> allComments = new ArrayList<>();
        newComments.values().forEach(list -> list.forEach(c -> allComments.add(c.id)));
        List<Integer> allPraises = new ArrayList<>();
        newPraises.values().forEach(list -> list.forEach(p -> allPraises.add(p.id)));
        int total = allComments.size() + allPraises.size();
        if (total == 0) {
            return Reply.ok(Json.obj("result", 0));
        }

        boolean commentIsLatest = latestPraise == null || (latestComment != null && latestComment.time >= latestPraise.time);
        int senderId = commentIsLatest ? latestComment.authorId : latestPraise.userId;
        long latestTime = commentIsLatest ? latestComment.time : latestPraise.time;
        JSONObject summary = Json.obj("news_str", total + "条新消息", "praiseNum", allPraises.size(), "commentNum", allComments.size(),
                "latestSenderName", name(senderId), "latestmsg", commentIsLatest ? latestComment.content : "赞了你的动态",
                "latestSenderId", String.valueOf(senderId), "comment_id_list_all", join(allComments),
                "praise_id_list_all", join(allPraises), "latestUpdatTime", Reply.time(latestTime));

        Set<Integer> tweetIds = new LinkedHashSet<>(newComments.keySet());
        tweetIds.addAll(newPraises.keySet());
        List<JSONObject> details = new ArrayList<>();
        for (int id : tweetIds) {
            Store.Tweet t = store.tweets.get(id);
            List<Integer> cs = new ArrayList<>();
            newComments.getOrDefault(id, List.of()).forEach(c -> cs.add(c.id));
            List<Integer> ps = new ArrayList<>();
            newPraises.getOrDefault(id, List.of()).forEach(p -> ps.add(p.id));
            List<String> text = new ArrayList<>();
            if (!cs.isEmpty()) {
                text.add(cs.size() + "条新评论");
            }
            if (!ps.isEmpty()) {
                text.add(ps.size() + "个新赞");
            }
            details.add(Json.obj("tweet_praise_num", ps.size(), "tweet_comment_num", cs.size(), "tweet_is_retract", t.deleted ? "1" : "0",
                    "praise_id_list", join(ps), "tweet_news_str", String.join("，", text), "tweet_id", String.valueOf(t.id),
                    "tweet_img", t.photoKeys.isEmpty() ? "" : store.fileUrl(t.photoKeys.get(0)), "comment_id_list", join(cs),
                    "tweet_content", t.content));
        }
        return Reply.ok(Json.obj("result", 1, "tweet_news_short", summary, "tweet_news_detail_list", Json.arr(details)));
    }

    /** Marks the listed comments and praises read (only those on the teacher's own tweets). */
    private Reply read(Request r) {
        Store.Teacher me = store.caller(r, "user_id");
        if (me == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        int marked = 0;
        for (String id : r.str("comment_id_list").split(",")) {
            Store.Comment c = id.isBlank() ? null : store.comments.get(parse(id));
            Store.Tweet t = c == null ? null : store.tweets.get(c.tweetId);
            if (t != null && t.authorId == me.id && !c.read) {
                c.read = true;
                marked++;
            }
        }
        for (String id : r.str("praise_id_list").split(",")) {
            Store.Praise p = id.isBlank() ? null : store.praises.get(parse(id));
            Store.Tweet t = p == null ? null : store.tweets.get(p.tweetId);
            if (t != null && t.authorId == me.id && !p.read) {
                p.read = true;
                marked++;
            }
        }
        return Reply.ok(Json.obj("result", "1", "marked", marked));
    }

    private static int parse(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
