(function () {
  var send = function () {
    if (window.htmlInterface) htmlInterface.handleHtmlSource(location.href, document.documentElement.outerHTML);
  };
  if (document.readyState === 'complete') send(); else window.addEventListener('load', send);
})();
