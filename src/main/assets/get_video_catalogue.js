(function () {
  var lines = [];
  document.querySelectorAll('ul,ol,div').forEach(function (box) {
    var line = [];
    box.querySelectorAll(':scope > a, :scope > li > a').forEach(function (a) {
      var text = a.textContent.trim();
      if (a.href && /^(第\s*)?\d+\s*[集话期]?$/.test(text)) line.push({url: a.href, text: text});
    });
    if (line.length > 1) lines.push(line);
  });
  if (lines.length && window.htmlInterface) htmlInterface.getVideoCatalogue(JSON.stringify(lines));
})();
