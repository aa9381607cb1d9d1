/*
 * Plain mutable holder for one user's account record, with every public field starting at 0 or the
 * empty string so no field is null before it is filled.
 */
package com.cysavia.huosuapp.db;

/**
 * 用户信息
 */
public class UserInfo {
    public int id = 0;// id
    public String username = ""; // 用户名
    public String password = ""; // 密码
    public String pay_pwd = ""; // 支付密码
    public String email = ""; // email
    public String mobile = ""; // mobile
    public String nickname = ""; // 游戏昵称
    public int from = 0; // 注册来源
    public String imei = ""; // IMEI
    public String agentgame = ""; // 渠道
    public int app_id = 0; // APPID
    public int agent_id = 0; // 代理ID
    public int status = 0; // 状态
    public String reg_time = ""; // 注册时间
    public String update_time = ""; // 更新时间
    public String bindmobile = ""; // 绑定手机
    public String bindemail = ""; // 绑定邮箱
    public String portrait = "";// 头像
    public String regist_ip = ""; // 注册ip
    public String truename = ""; // 真实姓名
    public String idcard = ""; // 身份证号

    @Override
    public String toString() {
        // Builds its text from username and password only, each in single quotes; the other
        // nineteen fields never appear.
        return "UserInfo{" +
                "username='" + username + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
