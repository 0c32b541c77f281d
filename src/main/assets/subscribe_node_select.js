(function () {
  if (window.selectSubscribeNodeListener) return;
  var path = function (el) {
    var parts = [];
    for (; el && el.nodeType === 1 && el !== document.body; el = el.parentNode) {
      var i = 1;
      for (var s = el.previousElementSibling; s; s = s.previousElementSibling) if (s.tagName === el.tagName) i++;
      parts.unshift(el.tagName.toLowerCase() + ':nth-of-type(' + i + ')');
    }
    return parts.join('>');
  };
  var pick = function (e) {
    e.preventDefault();
    e.stopPropagation();
    if (window.htmlInterface) htmlInterface.selectSubscribeNode(path(e.target));
  };
  window.selectSubscribeNodeListener = function () { document.addEventListener('click', pick, true); };
  window.cancelSubscribeNode = function () { document.removeEventListener('click', pick, true); };
})();
