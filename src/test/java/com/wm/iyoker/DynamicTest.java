/*
 * Robolectric tests for the post screens. They seed data by calling the app's own upload and data
 * services through call(), so the lists, detail and publish screens load it as if another user or
 * device had written it. Screens are reached from the home screen with fromHome(). opened() stores
 * in started the intent each screen was started with, and answer() later returns the finished
 * screen's result to its caller with that same intent, so each opened() and answer() pair has to
 * stay in order. Device pictures come from the Media provider, which album() fills with files
 * written by photo(). The list helpers read rows and beans through the adapter and skip header
 * rows.
 */
package com.wm.iyoker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wm.iyoker.activity.dynamic.AllDynamicAc;
import com.wm.iyoker.activity.dynamic.BigImgAc;
import com.wm.iyoker.activity.dynamic.DynamicDetailAc;
import com.wm.iyoker.activity.dynamic.ImageBucketListAc;
import com.wm.iyoker.activity.dynamic.MyDynamicAc;
import com.wm.iyoker.activity.dynamic.PhotoAc;
import com.wm.iyoker.activity.dynamic.PublishImgAndTextAc;
import com.wm.iyoker.activity.dynamic.PublishTextAc;
import com.wm.iyoker.activity.dynamic.SavePicAc;
import com.wm.iyoker.activity.home.MainActivity;
import com.wm.iyoker.activity.login.LoginAc;
import com.wm.iyoker.adapter.DynamicAdapter;
import com.wm.iyoker.bean.AlbumModel;
import com.wm.iyoker.bean.BaseBean;
import com.wm.iyoker.bean.DynamicListBean;
import com.wm.iyoker.bean.PublishDynamicResultBean;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.net.NetField;
import com.wm.iyoker.net.UploadUtil;
import com.wm.iyoker.tools.GetImg;
import com.wm.iyoker.tools.PreferenceUtil;

import backend.Backend;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posts: the lists, my posts, a post's detail and comments, publishing with photos. */
public class DynamicTest extends AppTest {

    /** The request the last opened(...) screen was started with. */
    private Intent started;

    @Test
    public void allPostsPageInAndARefreshAddsOnlyNewerPostsOnTop() throws Exception {
        loggedIn();
        // Eleven posts fill a first page of ten and leave one for the next page.
        for (int i = 0; i < 11; i++) {
            post("page " + i);
        }
        AllDynamicAc all = allPosts();
        // The first page holds ten posts, newest first, so page 10 is on top.
        waitUntil(() -> rows(all) == 10);
        assertEquals("page 10", content(all, 0));
        // The header shows the stored phone number of the logged-in user.
        assertEquals(PreferenceUtil.getUserPhone(app()), text(all, R.id.tv_phone));
        all.onLoad();
        waitUntil(() -> rows(all) > 10);
        // The oldest post, page 0, follows the first ten at index 10.
        assertEquals("page 0", content(all, 10));
        // Captured after paging, because any number above ten is accepted here.
        int loaded = rows(all);

        post("newer");
        // A refresh must add only the one newer post, on top, and keep the pages already loaded.
        all.onRefresh();
        waitUntil(() -> rows(all) == loaded + 1);
        View top = row(all, 0);
        assertEquals("newer", text(top, R.id.tv_content));
        assertEquals(PreferenceUtil.getUserNickName(app()), text(top, R.id.tv_nickname));
        assertFalse(text(top, R.id.tv_time).isEmpty());
        assertEquals("0", text(top, R.id.tv_praise_num));
        assertEquals("阅读0", text(top, R.id.tv_read_num));
        // A second refresh with nothing new must not repeat rows.
        all.onRefresh();
        settle();
        assertEquals(loaded + 1, rows(all));
    }

    @Test
    public void praiseAsksForALoginThenTogglesTheDetailHandsItBackAndOnesOwnPostIsDeleted() throws Exception {
        loggedIn();
        post("like me");
        // The user stays stored but is marked logged out, so praising must ask for a login.
        PreferenceUtil.saveLoginStatus(app(), false);
        AllDynamicAc all = allPosts();
        View mine = row(all, find(all, "like me"));
        // Even one's own post offers no delete while logged out.
        assertEquals(View.GONE, mine.findViewById(R.id.tv_delete).getVisibility());
        mine.findViewById(R.id.tv_praise_num).performClick();
        assertEquals(LoginAc.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());

        PreferenceUtil.saveLoginStatus(app(), true);
        AllDynamicAc again = allPosts();
        int i = find(again, "like me");
        // Each click toggles the praise flag (1, then 0, then 1) and waits for the bean to change
        // before checking the row.
        for (String praised : new String[]{"1", "0", "1"}) {
            row(again, i).findViewById(R.id.tv_praise_num).performClick();
            waitUntil(() -> praised.equals(this.<DynamicListBean>item(again, i).getPraise_flag()));
            assertEquals(praised, text(row(again, i), R.id.tv_praise_num));
        }
        DynamicDetailAc detail = openDetail(again, i);
        // Saved before settle(), because started is overwritten by the next opened() call.
        Intent toDetail = started;
        settle();
        // The post is praised at this point, so the detail's praise button is expected to switch
        // it back to 0.
        click(detail, R.id.tv_praise_num);
        waitUntil(() -> "0".equals(text(detail, R.id.tv_praise_num)));
        click(detail, R.id.iv_left);
        // The detail's result carries the new flag back; the list also counts the detail visit as
        // one read.
        answer(again, toDetail, detail);
        assertEquals("0", this.<DynamicListBean>item(again, i).getPraise_flag());
        assertEquals("阅读1", text(row(again, i), R.id.tv_read_num));

        AllDynamicAc reopened = allPosts();
        // A fresh list shows the praise count stored on the server after the last toggle.
        assertEquals("0", this.<DynamicListBean>item(reopened, find(reopened, "like me")).getPraise_num());
        // find() above already waited for the row, so a plain lookup is enough.
        View delete = row(reopened, indexOf(reopened, "like me")).findViewById(R.id.tv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The delete asks for confirmation; the positive button sends it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitUntil(() -> indexOf(reopened, "like me") < 0);
    }

    @Test
    public void myPostsHoldOnlyMineAndPageRefreshPraiseAndDeleteWithoutRepeats() throws Exception {
        loggedIn();
        // One post by the first user; loggedIn() is then called again and my list must not show
        // that post.
        post("someone else's");
        loggedIn();
        for (int i = 0; i < 11; i++) {
            post("mine " + i);
        }
        MyDynamicAc my = (MyDynamicAc) fromHome(R.id.tv_my_dynamic);
        waitUntil(() -> rows(my) == 10);
        my.onLoad();
        // The second page brings the eleventh post.
        waitUntil(() -> rows(my) == 11);
        // Posted while the list is open; only the refresh below brings it in.
        post("mine 11");
        my.onRefresh();
        waitUntil(() -> rows(my) == 12);
        // One more page finds nothing, shows the no-more toast and leaves the count at twelve.
        my.onLoad();
        waitForToast("沒有更多动态");
        assertEquals(12, rows(my));
        // Newest first: mine 11 at index 0 down to mine 0 at index 11, with no post repeated.
        for (int i = 0; i < 12; i++) {
            assertEquals("mine " + (11 - i), content(my, i));
        }

        row(my, 0).findViewById(R.id.tv_praise_num).performClick();
        waitUntil(() -> "1".equals(this.<DynamicListBean>item(my, 0).getPraise_num()));
        // After deleting the top post, mine 10 moves to the top and eleven rows remain.
        row(my, 0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitUntil(() -> rows(my) == 11);
        assertEquals("mine 10", content(my, 0));
    }

    @Test
    public void theDetailCountsAReadAndPagesItsCommentsNewestFirst() throws Exception {
        loggedIn();
        String name = PreferenceUtil.getUserNickName(app());
        String id = post("much talked about");
        // Twelve comments by the poster, so the detail needs two pages of comments.
        for (int i = 0; i < 12; i++) {
            comment(id, "c" + i);
        }
        // A second login views the post, so the read counted below is that user's.
        loggedIn();
        AllDynamicAc all = allPosts();
        int i = find(all, "much talked about");
        DynamicDetailAc detail = openDetail(all, i);
        Intent toDetail = started;
        waitUntil(() -> rows(detail) == 10);
        // Comments read as nickname:text, newest first, so c11 is on top.
        assertEquals(name + ":c11", text(row(detail, 0), R.id.tv_content));
        detail.onLoad();
        waitUntil(() -> rows(detail) == 12);
        assertEquals(name + ":c0", text(row(detail, 11), R.id.tv_content));
        detail.onBackPressed();
        answer(all, toDetail, detail);
        // Opening the detail counted one read, handed back to the list through the result.
        assertEquals("1", this.<DynamicListBean>item(all, i).getRead_num());

        AllDynamicAc reopened = allPosts();
        // A fresh list shows the same count, so the read was stored as well.
        assertEquals("1", this.<DynamicListBean>item(reopened, find(reopened, "much talked about")).getRead_num());
    }

    @Test
    public void aCommentGoesToThePostAndAReplyNamesItsTarget() throws Exception {
        loggedIn();
        String other = PreferenceUtil.getUserNickName(app());
        String id = post("say something");
        // The post's author leaves the first comment; the second login then replies to it.
        comment(id, "hello");
        loggedIn();
        String me = PreferenceUtil.getUserNickName(app());
        AllDynamicAc all = allPosts();
        int i = find(all, "say something");
        View post = row(all, i);
        assertEquals(View.GONE, post.findViewById(R.id.tv_delete).getVisibility());
        // The comment button opens the detail with the comment bar already shown.
        post.findViewById(R.id.tv_pinglun).performClick();
        DynamicDetailAc detail = (DynamicDetailAc) next(all);
        View bar = detail.findViewById(R.id.ll_bottom_pinglun);
        assertEquals(View.VISIBLE, bar.getVisibility());
        waitUntil(() -> rows(detail) == 1);

        // A blank comment is submitted first; the check below requires that it never produced the
        // failure toast.
        type(detail, R.id.et_input, "   ");
        click(detail, R.id.btn_pinglun);
        send(detail, "first");
        assertFalse(ShadowToast.showedToast("评论失败！"));
        // Sending hides the comment bar again.
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(me + ":first", text(row(detail, 0), R.id.tv_content));

        // a reply to a comment goes to its poster; a reply to a reply to the same target
        for (int at : new int[]{2, 1}) {
            list(detail).performItemClick(row(detail, at - 1), at, at);
            assertEquals("回复" + other + ":", ((EditText) detail.findViewById(R.id.et_input)).getHint().toString());
            assertEquals(View.VISIBLE, bar.getVisibility());
            send(detail, "re" + at);
            assertEquals(me + "回复" + other + ":re" + at, text(row(detail, 0), R.id.tv_content));
        }

        DynamicDetailAc reopened = openDetail(all, i);
        // Four comments, newest first: re1, re2, first, hello.
        waitUntil(() -> rows(reopened) == 4);
        assertEquals(me + "回复" + other + ":re1", text(row(reopened, 0), R.id.tv_content));
        assertEquals(other + ":hello", text(row(reopened, 3), R.id.tv_content));
    }

    @Test
    public void shareHandsOverThePostAndATappedImageOpensLargeUntilTapped() throws Exception {
        loggedIn();
        String name = PreferenceUtil.getUserNickName(app());
        // Two images, so the share uses the first one and the viewer has two pages.
        String id = post("look", photo("x"), photo("y"));
        loggedIn();
        AllDynamicAc all = allPosts();
        int i = find(all, "look");
        DynamicListBean bean = item(all, i);
        DynamicDetailAc detail = openDetail(all, i);

        click(detail, R.id.iv_right);
        OnekeyShare share = ShareSDK.getLastOnekeyShare();
        assertEquals(name + "的约客空间", share.getTitle());
        assertEquals(bean.getImageList().get(0).getZoomin_realPath(), share.getImageUrl());
        // The shared text starts with the post's content and ends with a link naming the post's
        // id.
        assertTrue(share.getText().startsWith("look") && share.getText().endsWith("type=1&ref_id=" + id));
        assertTrue(share.getUrl().endsWith("ref_id=" + id));

        // iv_1 is the second image, so the viewer opens on page 1 and shows 2 of 2.
        click(detail, R.id.iv_1);
        BigImgAc big = (BigImgAc) next(detail);
        ViewPager pager = (ViewPager) big.findViewById(R.id.vp_big_img);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2", text(big, R.id.tv_index));
        assertEquals("2", text(big, R.id.tv_count));
        // Tapping the shown image closes the viewer.
        assertTrue(pager.getChildAt(0).performClick());
        assertTrue(big.isFinishing());
    }

    @Test
    public void publishingAlbumPhotosPutsTheNewPostWithItsImagesOnTopOfBothLists() throws Exception {
        loggedIn();
        // Three photos in one Camera folder, which becomes one album.
        String[] photos = {photo("Camera/a"), photo("Camera/b"), photo("Camera/c")};
        album(photos);
        AllDynamicAc all = allPosts();
        // Waits until the loading dialog of the list has closed before using the screen.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(all, R.id.iv_right);
        PublishImgAndTextAc publish = opened(all, PublishImgAndTextAc.class);
        Intent toPublish = started;
        type(publish, R.id.et_content, "three photos, two chosen");
        ImageBucketListAc picker = picker(publish);
        Intent toPicker = started;
        waitUntil(() -> grid(picker).getCount() == 3);
        // Ticking photos 0 and 2 sets the confirm label to show a count of two.
        tick(picker, 0);
        tick(picker, 2);
        assertEquals("确定(2)", text(picker, R.id.tv_right));
        // Tapping the image of photo 1 opens a preview at position 2 of 3.
        photoItem(picker, 1).findViewById(R.id.iv_photo).performClick();
        Activity preview = next(picker);
        waitUntil(() -> "2/3".equals(text(preview, R.id.tv_title)));
        click(picker, R.id.tv_right);
        answer(publish, toPicker, picker);
        // Two photos plus the add tile make three cells.
        assertEquals(3, chosen(publish));

        click(publish, R.id.tv_right);
        waitUntilFinishing(publish);
        // The publish screen's result reaches the list, which is expected to show the new post on
        // top.
        answer(all, toPublish, publish);
        waitUntil(() -> indexOf(all, "three photos, two chosen") == 0);
        View top = row(all, 0);
        // A post with two images shows iv_1 and hides iv_2.
        assertEquals(View.VISIBLE, top.findViewById(R.id.iv_1).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.iv_2).getVisibility());
        DynamicListBean bean = item(all, 0);
        // The uploaded images must match photos a and c byte for byte, in the order they were
        // ticked.
        assertArrayEquals(Files.readAllBytes(Paths.get(photos[0])), new URL(bean.getImageList().get(0).getRealPath()).openStream().readAllBytes());
        assertArrayEquals(Files.readAllBytes(Paths.get(photos[2])), new URL(bean.getImageList().get(1).getRealPath()).openStream().readAllBytes());

        MyDynamicAc my = (MyDynamicAc) fromHome(R.id.tv_my_dynamic);
        waitUntil(() -> rows(my) == 1);
        assertEquals("three photos, two chosen", content(my, 0));
    }

    @Test
    public void aCameraPhotoIsSavedAddedAndRemovedAgainInThePhotoView() throws Exception {
        loggedIn();
        // No device pictures, so only the camera path is used.
        album();
        AllDynamicAc all = allPosts();
        click(all, R.id.iv_right);
        PublishImgAndTextAc publish = opened(all, PublishImgAndTextAc.class);
        addTile(publish, "照相机");
        ShadowActivity.IntentForResult camera = shadowOf(publish).getNextStartedActivityForResult();
        // The camera is started for result with request code 888 and the image-capture action.
        assertEquals(888, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // An 8 by 6 JPEG is written where the camera output is expected before RESULT_OK is
        // delivered.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", GetImg.file_camera);
        shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_OK, null);

        SavePicAc save = opened(publish, SavePicAc.class);
        Intent toSave = started;
        click(save, R.id.tv_right);
        // Polls for up to 10 seconds, running 500 ms of main looper each turn and sleeping 20 ms
        // so background work can finish.
        long end = System.currentTimeMillis() + 10000;
        while (!save.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The result names the saved picture file, which must exist.
        assertTrue(new File(shadowOf(save).getResultIntent().getStringExtra("pic_name")).isFile());
        answer(publish, toSave, save);
        GridView grid = (GridView) publish.findViewById(R.id.gridView);
        // The saved photo plus the add tile.
        assertEquals(2, grid.getCount());

        // The photo cell opens a viewer with one page.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        PhotoAc photo = opened(publish, PhotoAc.class);
        Intent toPhoto = started;
        assertEquals(1, ((ViewPager) photo.findViewById(R.id.viewpager)).getAdapter().getCount());
        click(photo, R.id.photo_bt_del);
        assertTrue(photo.isFinishing());
        answer(publish, toPhoto, photo);
        assertEquals(1, grid.getCount());
        // Deleting the only photo leaves just the add tile and resets the shared selection count
        // to zero.
        assertEquals(0, PublishImgAndTextAc.select_pic_count);
    }

    @Test
    public void thePickerTakesNineAtMostAndKeepsTheTicksAcrossAlbums() throws Exception {
        loggedIn();
        String[] photos = new String[10];
        for (int i = 0; i < 10; i++) {
            // Nine photos in Camera and one in Other, so the picker first shows ten from two
            // folders.
            photos[i] = photo((i < 9 ? "Camera/" : "Other/") + i);
        }
        album(photos);
        PublishImgAndTextAc publish = (PublishImgAndTextAc) next(tap(fromHome(R.id.tv_all_dynamic), R.id.iv_right));
        ImageBucketListAc picker = picker(publish);
        Intent toPicker = started;
        waitUntil(() -> grid(picker).getCount() == 10);
        for (int i = 0; i < 10; i++) {
            // The tenth tick is refused with the at-most-nine toast and stays unticked.
            tick(picker, i);
        }
        assertEquals("最多只能选9张照片！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertFalse(ticked(picker, 9));
        assertEquals("确定(9)", text(picker, R.id.tv_right));

        // rl_album opens the album list, with three entries expected for the two folders.
        click(picker, R.id.rl_album);
        ListView albums = (ListView) picker.findViewById(R.id.listView);
        assertEquals(3, albums.getCount());
        // Camera is at position 1 or 2, so the test looks it up by name.
        int camera = "Camera".equals(((AlbumModel) albums.getItemAtPosition(1)).getName()) ? 1 : 2;
        albums.performItemClick(albums.getAdapter().getView(camera, null, albums), camera, camera);
        assertEquals("Camera", text(picker, R.id.tv_album));
        // The Camera album shows its nine photos, all still ticked from the full view.
        waitUntil(() -> grid(picker).getCount() == 9);
        for (int i = 0; i < 9; i++) {
            assertTrue(ticked(picker, i));
        }
        click(picker, R.id.tv_right);
        answer(publish, toPicker, picker);
        // At nine photos no add tile is shown, so the grid has exactly nine cells.
        assertEquals(9, chosen(publish));
    }

    @Test
    public void emptyTextIsRefusedAndPublishTextOnlyToastsAndCloses() throws Exception {
        // This screen is opened without a prior loggedIn() call.
        PublishTextAc text = (PublishTextAc) fromHome(R.id.tv_publish_text);
        // Whitespace-only text is refused and the screen stays open.
        type(text, R.id.et_content, "  ");
        click(text, R.id.tv_right);
        assertEquals("请输入动态内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        type(text, R.id.et_content, "hi");
        // Any non-blank text gives the success toast and closes the screen.
        click(text, R.id.tv_right);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(text.isFinishing());

        loggedIn();
        PublishImgAndTextAc publish = (PublishImgAndTextAc) next(tap(fromHome(R.id.tv_all_dynamic), R.id.iv_right));
        // Spaces around a newline count as empty too.
        type(publish, R.id.et_content, " \n ");
        click(publish, R.id.tv_right);
        assertEquals("请输入动态内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void praiseAndCommentOnAPostDeletedMeanwhileFail() throws Exception {
        loggedIn();
        String id = post("short-lived");
        AllDynamicAc all = allPosts();
        int i = find(all, "short-lived");
        DynamicDetailAc detail = openDetail(all, i);
        // The post is deleted through the app's net code while both screens still show it.
        call(h -> DataService.getInstance().delete_dynamic(app(), h, null, id));

        row(all, i).findViewById(R.id.tv_praise_num).performClick();
        // Praising the deleted post fails with the failure toast and leaves the count at 0.
        waitForToast("点赞失败");
        assertEquals("0", this.<DynamicListBean>item(all, i).getPraise_num());
        // Commenting on the deleted post fails as well.
        click(detail, R.id.tv_pinglun);
        type(detail, R.id.et_input, "too late");
        click(detail, R.id.btn_pinglun);
        waitForToast("评论失败！");
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        loggedIn();
        String id = null;
        for (int i = 0; i < 11; i++) {
            // Keeps the id of the last post, p10, which gets all eleven comments.
            id = post("p" + i);
        }
        for (int i = 0; i < 11; i++) {
            comment(id, "c" + i);
        }
        AllDynamicAc all = allPosts();
        MyDynamicAc my = (MyDynamicAc) fromHome(R.id.tv_my_dynamic);
        DynamicDetailAc detail = openDetail(all, find(all, "p10"));
        // Every list shows a full first page of ten before any refusal is set.
        waitUntil(() -> rows(all) == 10 && rows(my) == 10 && rows(detail) == 10);
        settle();
        for (String list : new String[]{NetField.DYNAMIC_LIST, NetField.MyDYNAMIC_LIST, NetField.COMMENT_LIST}) {
            // Each list endpoint is passed with the NetField.SITE prefix cut off.
            Backend.refuseNext(list.substring(NetField.SITE.length()));
        }
        // Two rounds of paging: the assertion below expects the second round to load what the
        // first could not.
        for (int round = 0; round < 2; round++) {
            all.onLoad();
            my.onLoad();
            detail.onLoad();
            settle();
        }
        // All three lists must have grown past their first page despite the refused first attempt.
        waitUntil(() -> rows(all) > 10 && rows(my) == 11 && rows(detail) == 11);
        assertEquals("p0", content(all, 10));
    }

    @Test
    public void aPostWithoutTextOrPicturesShowsNoOtherTextAndSharesThePlainPicture() throws Exception {
        loggedIn();
        AllDynamicAc all = allPosts();
        // Single-quoted JSON with unquoted keys, which Gson's lenient parsing accepts.
        String post = "{dynamic_id:'0',poster_name:'bare',praise_num:'0',praise_flag:'0',read_num:'0'";
        DynamicListBean bare = new Gson().fromJson(post + "}", DynamicListBean.class);
        // Two posts, the first with text and the second with neither text nor images.
        DynamicAdapter adapter = new DynamicAdapter(all, Arrays.asList(
                new Gson().fromJson(post + ",content:'words'}", DynamicListBean.class), bare));
        View recycled = adapter.getView(0, null, list(all));
        // The first row's view is reused for the bare post, whose content text must be cleared to
        // an empty string.
        assertEquals("", text(adapter.getView(1, recycled, list(all)), R.id.tv_content));

        click(open(DynamicDetailAc.class, new Intent().putExtra("dynamicItem", bare)), R.id.iv_right);
        OnekeyShare share = ShareSDK.getLastOnekeyShare();
        assertEquals("bare的约客空间", share.getTitle());
        // With no images to use, the share still carries a bitmap.
        assertTrue(share.getBitmapToShare() != null);
    }

    // ---- helpers ----

    private static Activity fromHome(int entry) throws Exception {
        // Opens the home screen, clicks the entry and returns the screen that click started.
        return next(tap(open(MainActivity.class), entry));
    }

    private static AllDynamicAc allPosts() throws Exception {
        return (AllDynamicAc) fromHome(R.id.tv_all_dynamic);
    }

    private static PublishImgAndTextAc publishing() throws Exception {
        return (PublishImgAndTextAc) next(tap(allPosts(), R.id.iv_right));
    }

    /**
     * Returns the screen so a click can be chained into next(...).
     */
    private static Activity tap(Activity screen, int id) {
        click(screen, id);
        return screen;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the screen `from` started, keeping the request for answer(...). */
    private <T extends Activity> T opened(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so it is kept in started for
        // answer().
        started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The screen opens with the same intent, so its extras reach it.
        return open(screen, started);
    }

    /** Hands the result the screen finished with back to the one that started it. */
    private static void answer(Activity caller, Intent request, Activity screen) {
        // The request intent lets receiveResult find the request code the caller used.
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private DynamicDetailAc openDetail(Activity list, int i) {
        // Positions count one header row, so row i is clicked at position i + 1.
        list(list).performItemClick(row(list, i), i + 1, i + 1);
        return opened(list, DynamicDetailAc.class);
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.listView);
    }

    private static int rows(Activity screen) {
        ListView list = list(screen);
        // With header or footer views the adapter counts them too, so they are subtracted to leave
        // the data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @SuppressWarnings("unchecked")
    private <T> T item(Activity screen, int i) {
        // Shifted past the header rows so index 0 is the first data item.
        return (T) list(screen).getAdapter().getItem(i + list(screen).getHeaderViewsCount());
    }

    private static View row(Activity screen, int i) {
        // A new row view is built by the adapter rather than taken from the screen, so clicks
        // reach the listeners set in getView.
        return list(screen).getAdapter().getView(i + list(screen).getHeaderViewsCount(), null, list(screen));
    }

    private String content(Activity screen, int i) {
        return this.<DynamicListBean>item(screen, i).getContent();
    }

    /** Waits for the row of that content; returns its index. */
    private int find(Activity screen, String content) throws Exception {
        // Waits for the row to appear, then looks it up again for its index.
        waitUntil(() -> indexOf(screen, content) >= 0);
        return indexOf(screen, content);
    }

    private int indexOf(Activity screen, String content) {
        // Linear scan over data rows; -1 when no post has that content.
        for (int i = 0; i < rows(screen); i++) {
            if (content.equals(content(screen, i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches the whole window, so header views are found as well.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void send(DynamicDetailAc detail, String comment) throws Exception {
        type(detail, R.id.et_input, comment);
        click(detail, R.id.btn_pinglun);
        waitForToast("评论成功！");
        // Cleared so the next send waits for its own success toast.
        ShadowToast.reset();
    }

    /** Cells of the publish grid: the photos and, below nine, the add tile. */
    private static int chosen(PublishImgAndTextAc publish) {
        return ((GridView) publish.findViewById(R.id.gridView)).getCount();
    }

    private static void addTile(PublishImgAndTextAc publish, String how) {
        GridView grid = (GridView) publish.findViewById(R.id.gridView);
        // The last cell is the add tile.
        int last = grid.getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        ArrayList<View> found = new ArrayList<>();
        // The chooser dialog's options are found by their visible text.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, how, View.FIND_VIEWS_WITH_TEXT);
        // Fails with IndexOutOfBoundsException when no option has that text.
        assertTrue(found.get(0).performClick());
    }

    private ImageBucketListAc picker(PublishImgAndTextAc publish) {
        addTile(publish, "从相册选择");
        return opened(publish, ImageBucketListAc.class);
    }

    private static GridView grid(ImageBucketListAc picker) {
        return (GridView) picker.findViewById(R.id.gridview);
    }

    private static View photoItem(ImageBucketListAc picker, int i) {
        return grid(picker).getAdapter().getView(i, null, grid(picker));
    }

    private static void tick(ImageBucketListAc picker, int i) {
        photoItem(picker, i).findViewById(R.id.cb_photo).performClick();
    }

    private static boolean ticked(ImageBucketListAc picker, int i) {
        return ((CheckBox) photoItem(picker, i).findViewById(R.id.cb_photo)).isChecked();
    }

    /** A small picture file of its own colour. */
    private static String photo(String name) throws Exception {
        // A name such as Camera/a creates a Camera folder in the cache directory, which then
        // becomes the album.
        File file = new File(app().getCacheDir(), name + ".png");
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        // The top-left pixel comes from the name's hash, so files with different names almost
        // always differ in bytes, which the upload comparison relies on.
        image.setRGB(0, 0, name.hashCode());
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** The device's pictures, as MediaStore answers them; a picture's album is its folder. */
    private static void album(String... paths) {
        // The list is static and shared by every provider instance, so each call replaces the
        // previous pictures.
        Media.PATHS.clear();
        Media.PATHS.addAll(Arrays.asList(paths));
        // Registered under the MediaStore authority, so the app's media queries reach this
        // provider.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    public static class Media extends QueryOnlyProvider {
        /**
         * Static so the instance Robolectric creates sees what album() stored.
         */
        static final List<String> PATHS = new ArrayList<String>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row holds path then album, so the query has to ask for exactly two columns in
            // that order, or addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : PATHS) {
                String album = new File(path).getParentFile().getName();
                // No selection arguments means every picture; otherwise only pictures whose folder
                // equals the first argument.
                if (args == null || args[0].equals(album)) {
                    cursor.addRow(new Object[]{path, album});
                }
            }
            return cursor;
        }

        /** MediaStore.scanFile, run when a file is handed to the camera. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Any call is answered with the same content URI under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"));
            return out;
        }
    }

    /** Sends a request through the app's own net code, as another device would; returns its data. */
    private static Object call(Consumer<Handler> request) throws Exception {
        // A one-element array lets the handler below store the answer.
        Message[] answer = {null};
        request.accept(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied because the original message is recycled once handleMessage returns.
                answer[0] = Message.obtain(msg);
            }
        });
        waitUntil(() -> answer[0] != null);
        // Any other what fails the test; only what 1 counts as an answer with data.
        assertEquals(1, answer[0].what);
        // The answer's data is read from the bundle key data.
        return answer[0].getData().get("data");
    }

    /** Posts as the logged-in lecturer; returns the post's id. */
    private static String post(String content, String... images) throws Exception {
        HashMap<String, String> params = new HashMap<>(), files = new HashMap<>();
        // Posted under the stored id of the user logged in when the call runs.
        params.put("lectuer_id", PreferenceUtil.getUserId(app()));
        params.put("content", content);
        for (int i = 0; i < images.length; i++) {
            // Files are sent under the keys image0, image1 and so on, in argument order.
            files.put("image" + i, images[i]);
        }
        // Returns the dynamic_id from the upload's answer, which the tests use to comment on,
        // share or delete the post.
        return ((PublishDynamicResultBean) call(h -> UploadUtil.getInstance().uploadFile(h, NetField.CREATE_DYNAMIC,
                params, files, new TypeToken<BaseBean<PublishDynamicResultBean>>() {
                }.getType()))).getListData().getDynamic_id();
    }

    private static void comment(String postId, String text) throws Exception {
        // The comment is made as the logged-in user on the post with the given id.
        call(h -> DataService.getInstance().creatComment(app(), h, null, postId, PreferenceUtil.getUserId(app()), "", text));
    }
}
