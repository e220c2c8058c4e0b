/*
 * Checks how JsonConverter.convertAPIResult turns a response envelope into an APIResult under a
 * Gson TypeToken. status_code, given as a number or as a string, maps to an APIResultStatus. data
 * binds to a bean or a list. A failure keeps the server's msg and arguments. Truncated JSON and
 * non-JSON bodies both become Failure, each with its own fixed message.
 */
package com.brivalin.cloudhouse.utils;


import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.base.model.APIResultStatus;
import com.brivalin.cloudhouse.bean.AreaInfo;
import com.brivalin.cloudhouse.bean.UserInfo;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The envelope rules every request of the app rests on. */
@RunWith(RobolectricTestRunner.class)
public class JsonConverterTest {

    @Test
    public void successEnvelopeCarriesABeanOrAList() {
        // The anonymous TypeToken subclass keeps the full generic type, so data binds to UserInfo
        // itself.
        APIResult<UserInfo> user = JsonConverter.convertAPIResult(
                "{\"status_code\":1,\"msg\":\"\",\"arguments\":null,\"data\":{\"userName\":\"张三\",\"mobile\":\"13800000000\"}}",
                new TypeToken<APIResult<UserInfo>>() {}.getType());
        assertEquals(APIResultStatus.Success, user.getStatusCode());
        assertEquals("张三", user.getData().getUserName());
        assertEquals("13800000000", user.getData().getMobile());

        // Here status_code arrives as the string "1", while above it was the number 1. Both map to
        // Success.
        APIResult<List<AreaInfo>> areas = JsonConverter.convertAPIResult(
                "{\"status_code\":\"1\",\"msg\":\"\",\"data\":[{\"districtGUID\":\"d1\",\"districtName\":\"海曙区\"},{\"districtGUID\":\"d2\",\"districtName\":\"江北区\"}]}",
                new TypeToken<APIResult<List<AreaInfo>>>() {}.getType());
        assertEquals(APIResultStatus.Success, areas.getStatusCode());
        assertEquals(2, areas.getData().size());
        assertEquals("江北区", areas.getData().get(1).getDistrictName());
    }

    @Test
    public void failureCodeMapsToItsStatusWithTheServersMessage() {
        APIResult<UserInfo> result = JsonConverter.convertAPIResult(
                "{\"status_code\":4002,\"msg\":\"密码错误，您是否输入有误？\",\"arguments\":[{\"arg_name\":\"password\",\"arg_msg\":\"wrong\"}]}",
                new TypeToken<APIResult<UserInfo>>() {}.getType());
        // Code 4002 maps to its own status. The message and arguments come through unchanged, and
        // data, which is absent, stays null.
        assertEquals(APIResultStatus.AccountPasswordIncorrect, result.getStatusCode());
        assertEquals("密码错误，您是否输入有误？", result.getMessage());
        assertEquals(1, result.getArguments().size());
        assertNull(result.getData());

        APIResult<UserInfo> secret = JsonConverter.convertAPIResult("{\"status_code\":1001,\"msg\":\"\"}",
                new TypeToken<APIResult<UserInfo>>() {}.getType());
        assertEquals(APIResultStatus.AppSecretError, secret.getStatusCode());
        // value() returns the numeric code that the status was mapped from.
        assertEquals(1001, secret.getStatusCode().value());
    }

    @Test
    public void malformedInputBecomesAFailureWithItsMessage() {
        // The envelope is cut off in the middle of data, so parsing fails and the fixed parse
        // message is expected.
        APIResult<UserInfo> broken = JsonConverter.convertAPIResult("{\"status_code\":1,\"data\":{",
                new TypeToken<APIResult<UserInfo>>() {}.getType());
        assertEquals(APIResultStatus.Failure, broken.getStatusCode());
        assertEquals("数据解析失败！", broken.getMessage());

        // An HTML error page gives a Failure whose message mentions the network connection, which
        // is different from the message for broken JSON.
        APIResult<UserInfo> page = JsonConverter.convertAPIResult("<html>502 Bad Gateway</html>",
                new TypeToken<APIResult<UserInfo>>() {}.getType());
        assertEquals(APIResultStatus.Failure, page.getStatusCode());
        assertTrue(page.getMessage().contains("网络连接"));
    }
}
