javascript:(function(){location.href='https://translate.google.com/translate?sl=auto&tl=zh-CN&u='+encodeURIComponent(location.href);})()
