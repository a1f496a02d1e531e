package com.appchina.usersdk;

/** Stand-in for the AppChina (YYH) user SDK's account type (not the real SDK): only named by AccountCallback. */
public class Account {
}
