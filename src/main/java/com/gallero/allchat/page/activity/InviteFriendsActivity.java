package com.gallero.allchat.page.activity;

/**
 * 邀请好友: the same screen as ShareActivity (my QR code, the invite link with my invite code, the
 * share entries).
 */
public class InviteFriendsActivity extends ShareActivity {
}
