(function () {
  var list = [];
  document.querySelectorAll('img').forEach(function (img) {
    if (img.src) list.push(img.src);
  });
  if (list.length && window.htmlInterface) htmlInterface.parseImageListUrl(list, location.href);
})();
