/*
 * Offers two ad hoc GET endpoints under /test that call the Ysx services directly, plus a
 * standalone main method. /test/test queries one fixed user ID, while /test/test2 validates a
 * phone, creates a Ysx user for it, then passes the new user's ID to queryByUserIdAndUpdateToken.
 */
package com.eltavel.video.core.controller;

import com.eltavel.video.core.pojo.entity.YsxVideoUserEntity;
import com.eltavel.video.core.service.IYsxService;
import com.eltavel.video.core.service.YsxVideoUserService;
import com.eltavel.video.core.utils.RegexUtil;

import org.apache.commons.lang3.RandomStringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/test")
public class TestController {
    private static final Logger log = LoggerFactory.getLogger(TestController.class);

    @Autowired
    private IYsxService ysxService;
    @Autowired
    private YsxVideoUserService ysxVideoUserService;

    @GetMapping("/test")
    public String test() {
        ysxService.queryUser("adf6e83d53a443f6b4e6e8720c62ce12");
        return "";
    }

    @GetMapping("/test2")
    public String test2(@RequestParam("phone") String phone) {
        // An invalid number returns the message as plain text, not as a BaseResponse.
        if (!RegexUtil.simpleMobilePhoneValid(phone)) {
            return "手机号不合法";
        }
        YsxVideoUserEntity userByPhone = ysxVideoUserService.createUserByPhone(phone);
        // This must run after createUserByPhone, since the ID only exists once the user is
        // created; a null return would make getUserId throw.
        ysxVideoUserService.queryByUserIdAndUpdateToken(userByPhone.getUserId());
        return "";
    }

    public static void main(String[] args) {
        RandomStringUtils.random(9, "1234567890");

        String arrayStr = "[175]";
        // replaceAll takes a regex, so '[' is escaped; only the opening bracket is removed, so
        // "[175]" prints "175]".
        String str = arrayStr.replaceAll("\\[","");

        System.out.println(str);
    }



}
